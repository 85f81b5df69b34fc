// Stand-in for the string-hiding library (not served by any registry). It decodes nothing and reads
// nothing from the bytes: each call gives a placeholder that names the class and the key.
package com.android.lib.string.decrypt;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return "h" + key;
    }
}
