/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hexadecimal
 * characters.
 */
package app.cache.common.report.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串的 MD5 (十六进制小写).
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Formatter treats a negative byte as unsigned, so -1 becomes "ff" and every byte
                // yields exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
