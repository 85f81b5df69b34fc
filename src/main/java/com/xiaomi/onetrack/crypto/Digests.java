/*
 * Message-digest helpers. Three private factories each fetch a MessageDigest for an algorithm
 * named by a HexDecryptUtils or Base64DecryptUtils call. The byte-level methods run those digests,
 * and the hex variants pass the bytes through encodeHex, each with lowerCase set to true. Text is
 * first encoded by getBytesWithCharset, which turns a null text or an unknown charset into null.
 * hexDigestOf is a separate path that formats the digest through BigInteger and String.format
 * instead of encodeHex.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digests {
    private static final char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String defaultCharset = Base64DecryptUtils.decrypt(new byte[]{}, 179);

    public static byte[] defaultDigest(byte[] data) {
        return defaultDigestInstance().digest(data);
    }

    /**
     * Each call returns a new instance, so no digest state is shared between callers or threads.
     */
    private static MessageDigest defaultDigestInstance() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 114));
    }

    public static byte[] digestBytes(String text) {
        return defaultDigest(getBytesWithCharset(text, HexDecryptUtils.decrypt(new byte[]{}, 202)));
    }

    public static String digestHex(String text) {
        return toHex(digestBytes(text), true);
    }

    public static String digestPrimaryHex(String text) {
        return toHex(digestPrimaryBytes(text), true);
    }

    public static String digestSecondaryHex(String text) {
        return toHex(digestSecondaryBytes(text), true);
    }

    public static byte[] digestSecondaryBytes(String text) {
        return secondaryDigest(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 51)));
    }

    public static byte[] digestPrimaryBytes(String text) {
        return primaryDigestInstance().digest(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 96)));
    }

    /**
     * Each input byte becomes two characters, high nibble first, so the output is twice the input
     * length.
     */
    private static char[] encodeHex(byte[] data, char[] digits) {
        int length = data.length;
        char[] result = new char[(length << 1)];
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            int next = i + 1;
            // Worked example: byte 0xA7 (-89) gives (0xA7 & 0xF0) >>> 4 = 10, which maps to 'a',
            // then 0xA7 & 0xf = 7, which maps to '7'.
            result[i] = digits[(data[i2] & 240) >>> 4];
            i = next + 1;
            result[next] = digits[data[i2] & 0xf];
        }
        return result;
    }

    public static String hashString(String text) {
        // TextUtils.isEmpty also covers null, so both cases return "" without hashing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return hexDigestOf(text.getBytes());
    }

    public static String hexDigest(byte[] data) {
        return toHex(defaultDigest(data), true);
    }

    public static String hexDigestOf(byte[] data) {
        String result;
        if (data != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 229));
                instance.update(data);
                // BigInteger(1, ...) reads the digest as a non-negative magnitude, so a set top
                // bit never prints as a minus sign.
                result = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 66), new BigInteger(1, instance.digest()));
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 1) + e);
                // Any failure gives "", as null data does, and toLowerCase leaves that unchanged.
                result = "";
            }
        } else {
            result = "";
        }
        return result.toLowerCase();
    }

    private static MessageDigest primaryDigestInstance() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 94));
    }

    public static String secondaryHexDigest(byte[] data) {
        return toHex(secondaryDigest(data), true);
    }

    public static byte[] secondaryDigest(byte[] data) {
        return secondaryDigestInstance().digest(data);
    }

    private static MessageDigest secondaryDigestInstance() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 93));
    }

    public static String toHex(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    /**
     * A null text or an UnsupportedEncodingException yields null, which the callers pass straight
     * into a digest.
     */
    private static byte[] getBytesWithCharset(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Only the message is kept: the NoSuchAlgorithmException is not attached as the cause,
            // and callers see an unchecked exception.
            throw new RuntimeException(e.getMessage());
        }
    }
}
