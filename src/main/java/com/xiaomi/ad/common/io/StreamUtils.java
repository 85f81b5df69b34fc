/*
 * Stream helpers: readAll drains an InputStream into a byte array, toHex formats bytes as
 * two-character hex, and closeQuietly, also used by TextFileUtils, closes anything without
 * throwing.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

/**
 *  数据流的操作： 读取数据流  /   数据转字符串
 */
public final class StreamUtils {

    /**
     * 读取数据流
     */
    public static byte[] readAll(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int count;
            // Stops when read returns 0 or -1, copying up to 8192 bytes per pass.
            while ((count = is.read(buffer, 0, 8192)) > 0) {
                baos.write(buffer, 0, count);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(baos);
        }
        return null;
    }

    /**
     * 数据流 -- 》 字符串
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte datum : data) {
            // Masking with 0xFF maps negative bytes to 0–255: byte -1 becomes "ff". Values below
            // 16, such as 10 giving "a", are prefixed with a decoded string until they are two
            // characters long.
            String hex = Integer.toHexString(datum & 0xFF);
            while (hex.length() < 2) {
                hex = Base64DecryptUtils.decrypt(new byte[]{}, 5) + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Ignores null and swallows any exception from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
