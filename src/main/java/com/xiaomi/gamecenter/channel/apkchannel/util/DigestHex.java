/*
 * Converts bytes to lowercase hex, two characters per byte.
 */
package com.xiaomi.gamecenter.channel.apkchannel.util;

/**
 * 摘要字节转小写十六进制串.
 */
public final class DigestHex {

    private DigestHex() {
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble then low nibble, so byte 0xAB gives "ab"; a null array throws
            // NullPointerException.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
