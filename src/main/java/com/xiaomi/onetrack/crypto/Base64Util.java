package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.AppInfoUtil;

/**
 * Base64 text of bytes and back, and the device-local key of the stored events.
 */
public class Base64Util {
    private static byte[] key;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** A random 16-byte key made once and kept in OneTrack's preferences. */
    public static synchronized byte[] getKey() {
        if (key == null) {
            key = AppInfoUtil.getLocalKey();
        }
        return key;
    }
}
