/*
 * Hashes text as SHA-256 over its UTF-8 bytes and returns 64 lower-case hex characters, or empty
 * text for null input or any failure.
 */
package com.xiaomi.onetrack.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 of a text as lower-case hex.
 */
public class HashUtil {
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return IoUtils.toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
