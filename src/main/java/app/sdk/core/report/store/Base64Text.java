/*
 * Encodes bytes as standard Base64 on a single line, with no line breaks.
 */
package app.sdk.core.report.store;

import android.util.Base64;

/**
 * 把字节编码成单行 Base64 文本.
 */
public final class Base64Text {

    private Base64Text() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
