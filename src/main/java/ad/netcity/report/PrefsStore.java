/*
 * Wraps one MMKV instance, opened by an ID decoded once at class load, behind static typed get and
 * put methods. init must run before the other calls: it initializes MMKV when no root directory is
 * set, migrates legacy values on its first call in the process, initializes the launch timer and
 * sets the initialized flag. Every accessor reopens the instance through getMMKV, so all reads and
 * writes share the same store.
 */
package ad.netcity.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class PrefsStore {
    private static boolean initialized = false;
    private static final String mmkvId;

    static {
        // The ID is computed once here, so every getMMKV call opens the same instance.
        mmkvId = new String(xorBytes(new byte[]{}, 29));
    }

    private PrefsStore() {
    }

    // One-time migration of values from the default MMKV instance or the legacy SharedPreferences file
    private static void migrateLegacyData(Context context) {
        // Migration runs only while the target int is still 0 and the done flag is unset; the flag
        // written at the end makes later runs skip it.
        if (getInt(HexDecryptUtils.decrypt(new byte[]{}, 97), 0) == 0 && !getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 57), false)) {
            // If the default instance holds 0 under the checked key, a single int is copied
            // across; otherwise the whole SharedPreferences file is imported into this store.
            if (MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 220), 0) == 0) {
                int legacyEnumVal = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 189), 0);
                putInt(Base64DecryptUtils.decrypt(new byte[]{}, 219), legacyEnumVal);
            } else {
                SharedPreferences prefs = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 21), 0);
                getMMKV().importFromSharedPreferences(prefs);
            }
            putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 93), true);
        }
    }

    // Undoes a chained XOR: each byte is XORed with its predecessor, the first one with the key (the hidden bytes are empty here)
    private static byte[] xorBytes(byte[] data, Integer key) {
        // Walks backwards so each byte is XORed with its predecessor's still-encoded value; going
        // forward would use an already decoded byte. Example with key 29 and input {1, 3}: the
        // loop gives 3^1=2, then the first byte becomes 1^29=28, so the result is {28, 2}.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        if (data.length > 0) {
            // Only the low 8 bits of the key are used, through byteValue.
            data[0] = (byte) (data[0] ^ key.byteValue());
        }
        return data;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // Mode 2 is MMKV's multi-process mode, so other processes of the app can share the store.
        return MMKV.mmkvWithID(mmkvId, 2);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        // The guard limits MMKV setup and migration to the first call; later calls skip both.
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyData(context);
        }
        // Runs on every call, not only the first.
        LaunchTimer.firstLaunchTime().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
