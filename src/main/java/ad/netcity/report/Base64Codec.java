/*
 * Wraps android.util.Base64 with the NO_WRAP flag, so encoded text has no line breaks, and
 * decoding returns null instead of throwing on malformed input.
 */
package ad.netcity.report;

import android.util.Base64;

/**
 * StringCodec 的字节编码: Base64 (NO_WRAP).
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decodeBytes(String s) {
        try {
            return Base64.decode(s, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
