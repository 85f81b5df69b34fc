/*
 * Reads integer flags from the configuration held by AppHolder. When that configuration is absent,
 * it falls back to one XML file in the app's files directory. parseConfigInt does the lookup,
 * hasNonZeroValue turns its result into a boolean, and isFeatureEnabled and isDebugEnabled apply
 * that to fixed keys and log the result. exitApp removes the app's tasks, kills the other listed
 * processes, and then ends the current one.
 */
package app.ui.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import app.core.base.sys.log.Logger;
import app.config.remote2.XmlValueMap;
import app.sdk.init.AppHolder;

public class AppUtils {

    /**
     * Gives false whenever the value for its fixed key is missing, unparsable, zero or negative.
     */
    public static boolean isFeatureEnabled() {
        boolean enabled = hasNonZeroValue(HexDecryptUtils.decrypt(new byte[]{}, 85));
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 36) + enabled);
        return enabled;
    }

    /**
     * Catches InterruptedException and prints its stack trace, so the caller may return before
     * millis have passed without learning it was interrupted.
     */
    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a parsed value above zero. parseConfigInt reports every failure as -1, so a
     * missing key and an explicit negative value both give false.
     */
    public static boolean hasNonZeroValue(String key) {
        return parseConfigInt(key) > 0;
    }

    public static boolean isDebugEnabled() {
        boolean enabled = hasNonZeroValue(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 225) + enabled);
        return enabled;
    }

    public static void exitApp(Activity activity) {
        // The service name comes from a decrypted string, and the result is cast to
        // ActivityManager.
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 157));
        // getAppTasks exists from API 21, so older devices skip straight to killing processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 161) + appTask.getTaskInfo());
                    // Finishing each task also removes it from the recents list.
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 117) + runningAppProcessInfo.processName);
            // The current process is skipped here, because killing it would stop the loop before
            // the remaining steps run; it is killed last.
            if (runningAppProcessInfo.pid != Process.myPid()) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 241) + runningAppProcessInfo.processName);
                Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Killing its own pid normally ends execution; System.exit(0) follows as a second way to
        // stop the VM.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * For example, if the config holds "3" for key, this returns 3. It returns -1 for "abc", for
     * an empty value, for a missing entry, and when neither the held config nor the XML file
     * yields a map.
     */
    public static int parseConfigInt(String key) {
        XmlValueMap valueMap = AppHolder.getInstance().getConfig();
        if (valueMap == null) {
            // A map parsed from the file is used only for this call and is not handed to
            // AppHolder. While the held config stays null, every call reads the file again.
            String value = readXmlValue(Base64DecryptUtils.decrypt(new byte[]{}, 110));
            if (value != null && value.length() > 0) {
                valueMap = XmlValueMap.parse(value);
            }
        }
        if (valueMap != null) {
            // The empty-string default sends a missing key and an empty value down the same -1
            // path.
            String value = valueMap.get(key, "");
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 187) + key + HexDecryptUtils.decrypt(new byte[]{}, 233) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns the text of the first element named tagName anywhere under the root. It returns null
     * when the file is missing or unreadable, is not valid XML, or has no such element.
     */
    public static String readXmlValue(String tagName) {
        String path = AppHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 70);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // 不加载外部实体
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty input, so the parser never fetches
                    // the DTD or file an entity names.
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = builder.parse(fileInputStream);
            Element root = document.getDocumentElement();
            // item(0) is null when nothing matches, and the check below turns that into a null
            // return.
            Element element = (Element) root.getElementsByTagName(tagName).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception ignored) {

        }
        return null;
    }
}
