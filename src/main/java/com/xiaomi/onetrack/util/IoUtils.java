/*
 * Holds small I/O helpers: closing without throwing, reading a stream to its end, and turning
 * bytes into lower-case hex text.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stream helpers: read fully, hex text, quiet close.
 */
public class IoUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            // Disconnecting releases the connection, and a null connection is ignored.
            connection.disconnect();
        }
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads in 4096-byte chunks until read returns -1. The stream is left open for the caller
        // to close.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            // Null input gives null, whereas HashUtil turns null text into empty text.
            return null;
        }
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Each byte gives two characters, high nibble first. The 0xf mask removes sign
            // extension, so byte -1 (0xff) gives "ff".
            chars[i * 2] = HEX[(data[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[data[i] & 0xf];
        }
        return new String(chars);
    }
}
