/*
 * Identifies the device's ROM by matching the lowercased Build.BRAND and Build.MANUFACTURER
 * against a chain of tag arrays, then reads a version string from a system property chosen for
 * that ROM. getRomInfo builds one RomInfo, stores it in a static field and returns that same
 * object on every later call, including the call made by isMiui. getSystemProperty tries several
 * sources in turn: a reflected getter on Build, a shell command, a properties file under the
 * system root, and, below API 28, a reflected class lookup. It then falls back to Build.DISPLAY
 * and finally to a constant.
 */
package binder.lookup;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public final class RomDetector {
    // Brand/manufacturer tags per ROM; the first entry of each is the ROM name.
    public static final String[] firstRomTags = {};
    public static final String[] secondRomTags = {};
    public static final String[] romTagsThree = {};
    public static final String[] romTagsFour = {HexDecryptUtils.decrypt(new byte[]{}, 74)};
    public static final String[] romTagsFive = {};
    public static final String[] romTagsSix = {};
    public static final String[] romTagsSeven = {HexDecryptUtils.decrypt(new byte[]{}, 233)};
    public static final String[] romTagsEight = {};
    public static final String[] romTagsNine = {};
    public static final String[] romTagsTen = {};
    public static final String[] romTagsEleven = {HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 59)};
    public static final String[] romTagsTwelve = {};
    public static final String[] romTagsThirteen = {};
    public static final String[] romTagsFourteen = {};
    public static final String[] romTagsFifteen = {};
    public static final String[] romTagsSixteen = {};
    public static final String[] romTagsSeventeen = {};
    public static final String[] romTagsEighteen = {HexDecryptUtils.decrypt(new byte[]{}, 239)};
    public static final String[] romTagsNineteen = {};
    public static final String[] romTagsTwenty = {};
    /**
     * Assigned at the start of getRomInfo and returned unchanged on every later call; nothing in
     * this class clears it.
     */
    public static RomInfo cachedRomInfo;
    /**
     * Build getter found by getMethodUsingReflect and reused by every getSystemProperty call; it
     * is read and written only inside that method's synchronized block.
     */
    public static Method cachedBuildGetter;

    /**
     * Branches are tried in order and the first array with a match wins, so a tag present in two
     * arrays resolves to the earlier one. The first nine branches return with a version from their
     * own property name; the later ones set only the name and fall through to the shared version
     * lookup after the chain.
     */
    public static RomInfo getRomInfo() {
        if (null != cachedRomInfo) {
            return cachedRomInfo;
        }
        cachedRomInfo = new RomInfo();
        String brand;
        try {
            brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                // Lowercased because containsAnyTag uses String.contains, which is case-sensitive;
                // an empty value or any Throwable gives the same fallback constant.
                brand = brand.toLowerCase();
            } else {
                brand = Base64DecryptUtils.decrypt(new byte[]{}, 162);
            }
        } catch (Throwable t) {
            brand = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        }
        String manufacturer;
        try {
            manufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                manufacturer = manufacturer.toLowerCase();
            } else {
                manufacturer = HexDecryptUtils.decrypt(new byte[]{}, 176);
            }
        } catch (Throwable t) {
            manufacturer = HexDecryptUtils.decrypt(new byte[]{}, 176);
        }
        // Both strings are passed, so a tag found in either the brand or the manufacturer counts
        // as a match.
        if (containsAnyTag(brand, manufacturer, firstRomTags)) {
            cachedRomInfo.romName = firstRomTags[0];
            String romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 110));
            // split takes a regular expression; when the value splits into more than one piece,
            // only the piece at index 1 is kept. For example, three pieces keep just the second,
            // and a value with no separator is stored whole.
            if (romVersion.split(HexDecryptUtils.decrypt(new byte[]{}, 95)).length > 1) {
                cachedRomInfo.romVersion = romVersion.split(HexDecryptUtils.decrypt(new byte[]{}, 95))[1];
            } else {
                cachedRomInfo.romVersion = romVersion;
            }
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, secondRomTags)) {
            cachedRomInfo.romName = secondRomTags[0];
            cachedRomInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 237));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsThree)) {
            cachedRomInfo.romName = romTagsThree[0];
            cachedRomInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 236));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsFour)) {
            cachedRomInfo.romName = romTagsFour[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsFive)) {
            cachedRomInfo.romName = romTagsFive[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsSix)) {
            cachedRomInfo.romName = romTagsSix[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 154));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsSeven)) {
            cachedRomInfo.romName = romTagsSeven[0];
            cachedRomInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 172));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsEight)) {
            cachedRomInfo.romName = romTagsEight[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 154));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsNine)) {
            cachedRomInfo.romName = romTagsNine[0];
            cachedRomInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            return cachedRomInfo;
        } else if (containsAnyTag(brand, manufacturer, romTagsTen)) {
            // This branch and the ones after it set only the name; the version is filled in once
            // after the chain.
            cachedRomInfo.romName = romTagsTen[0];
        } else if (containsAnyTag(brand, manufacturer, romTagsEleven)) {
            cachedRomInfo.romName = romTagsEleven[0];
        } else if (containsAnyTag(brand, manufacturer, romTagsTwelve)) {
            cachedRomInfo.romName = romTagsTwelve[0];

        } else if (containsAnyTag(brand, manufacturer, romTagsThirteen)) {
            cachedRomInfo.romName = romTagsThirteen[0];
        } else if (containsAnyTag(brand, manufacturer, romTagsFourteen)) {
            cachedRomInfo.romName = romTagsFourteen[0];
        } else if (containsAnyTag(brand, manufacturer, romTagsFifteen)) {
            cachedRomInfo.romName = romTagsFifteen[0];
        } else if (containsAnyTag(brand, manufacturer, romTagsSixteen)) {
            cachedRomInfo.romName = romTagsSixteen[0];
        } else if (containsAnyTag(brand, manufacturer, romTagsSeventeen)) {
            cachedRomInfo.romName = romTagsSeventeen[0];

        } else if (containsAnyTag(brand, manufacturer, romTagsEighteen)) {
            cachedRomInfo.romName = romTagsEighteen[0];

        } else if (containsAnyTag(brand, manufacturer, romTagsNineteen)) {
            cachedRomInfo.romName = romTagsNineteen[0];

        } else if (containsAnyTag(brand, manufacturer, romTagsTwenty)) {
            cachedRomInfo.romName = romTagsTwenty[0];

        } else {
            // No tag matched, so the manufacturer string becomes the name; it is already
            // lowercased or set to the fallback constant.
            cachedRomInfo.romName = manufacturer;
            // getSystemProperty returns "" at once for an empty name, so romVersion is the empty
            // string here.
            cachedRomInfo.romVersion = getSystemProperty("");
            return cachedRomInfo;
        }
        // Same empty-name call as the no-match branch, so romVersion is "" for every branch that
        // falls through to this line.
        cachedRomInfo.romVersion = getSystemProperty("");
        return cachedRomInfo;

    }

    public static boolean isMiui() {
        // The first call runs the full detection; later calls only compare against the cached
        // name.
        return secondRomTags[0].equals(getRomInfo().romName);
    }

    /**
     * Returns the first non-empty value along the source chain; an exception from any source is
     * caught and the next source is tried.
     */
    public static String getSystemProperty(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String value = "";
        // invoke is called with a null receiver, which works only for a static method; any
        // failure, or an empty result, moves on to the command-line source.
        Method getMethod = getMethodUsingReflect(Build.class);
        if (getMethod != null) {
            try {
                value = (String) getMethod.invoke(null, name);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Exception e) {
            }
        }
        // Fall back to the command line, then the build.prop file, then reflection.
        if (!TextUtils.isEmpty(name)) {
            Process process;
            BufferedReader bufferedReader = null;
            try {
                // The property name is appended to a fixed command, and only the first line of its
                // output is read; readLine gives null at end of stream, which TextUtils.isEmpty
                // treats as empty.
                process = Runtime.getRuntime().exec(Base64DecryptUtils.decrypt(new byte[]{}, 145) + name);
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

                value = bufferedReader.readLine();
            } catch (IOException io) {
            } finally {
                try {
                    // Closing the reader also closes the process's input stream; close errors are
                    // ignored.
                    if (bufferedReader != null)
                        bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (TextUtils.isEmpty(value)) {
                value = "";
                // If the file cannot be opened or parsed, properties stays empty, so getProperty
                // returns its "" default.
                Properties properties = new Properties();
                try {
                    File file = new File(android.os.Environment.getRootDirectory(), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                    try (FileInputStream input = new FileInputStream(file)) {
                        properties.load(input);
                    }

                } catch (Exception e) {
                    value = "";
                }
                value = properties.getProperty(name, "");
                if (TextUtils.isEmpty(value)) {
                    // The reflected lookup runs only below API 28, and only when both earlier
                    // sources gave nothing.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        try {
                            Class<?> c = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 78);
                            Method method = c.getMethod(methodName, String.class, String.class);
                            // The class object is passed as the receiver, which a static method
                            // ignores; "" is passed as the second String argument.
                            value = (String) method.invoke(c, name, "");
                        } catch (Exception e) {
                            value = "";
                        }
                    }
                }
            }
        }
        // A value equal to this constant is treated as not found, just like an empty one.
        if (!TextUtils.isEmpty(value) && !value.equals(Base64DecryptUtils.decrypt(new byte[]{}, 10))) {
            return value;
        }
        // Use the build display id when nothing usable was found.
        try {
            // Build.DISPLAY is used only when it is non-empty, and it is lowercased; an exception
            // leaves value as it was.
            String display = Build.DISPLAY;
            if (!TextUtils.isEmpty(display)) {
                value = display.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // Last resort when even the display id gives nothing usable.
        return HexDecryptUtils.decrypt(new byte[]{}, 166);
    }

    /**
     * The lock stops concurrent first calls from racing to set the cache. getDeclaredMethod throws
     * instead of returning null, so a missing method leaves the cache null and each later call
     * retries the lookup. Once a method is cached, it is returned whatever class is passed in.
     */
    private static Method getMethodUsingReflect(Class c) {
        synchronized (RomDetector.class) {
            if (cachedBuildGetter == null) {
                try {
                    String getString = HexDecryptUtils.decrypt(new byte[]{}, 139);
                    Method getMethod = c.getDeclaredMethod(getString, String.class);
                    if (null == getMethod) {
                        return null;
                    } else {
                        // Lets a non-public method be invoked through reflection.
                        getMethod.setAccessible(true);
                        cachedBuildGetter = getMethod;
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            return cachedBuildGetter;
        }
    }

    /**
     * Matching is by substring: the tag "ab" matches the brand "xaby". An empty tags array returns
     * false, while an empty-string tag matches any input, since contains("") is true.
     */
    public static boolean containsAnyTag(String brand, String manufacturer, String... tags) {
        for (String tag : tags) {
            if (brand.contains(tag) || manufacturer.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutable holder filled in place by getRomInfo; both fields stay null until a branch sets
     * them.
     */
    public static class RomInfo {
        /**
         * ROM信息
         */
        public String romName;
        /**
         * 版本号
         */
        public String romVersion;

        @Override
        public String toString() {
            // Concatenates the two fields between three fixed strings; a null field prints as
            // "null".
            return Base64DecryptUtils.decrypt(new byte[]{}, 12) + romName + HexDecryptUtils.decrypt(new byte[]{}, 191) + romVersion + HexDecryptUtils.decrypt(new byte[]{}, 11);
        }


    }
}
