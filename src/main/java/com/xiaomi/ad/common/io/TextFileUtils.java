/*
 * Whole-file text I/O through byte streams. writeLine appends a decoded suffix and calls
 * writeBytes, which overwrites the file. A failed write is logged and the file deleted. readText
 * decodes the bytes with the platform default charset.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 进行文字的二进制读写
 */
public final class TextFileUtils {

    public static final String TAG =
            HexDecryptUtils.decrypt(new byte[]{-112}, 241);

    public static boolean exists(String file) {
        // A null or empty path gives false without touching the file system.
        if (!TextUtils.isEmpty(file)) {
            return new File(file).exists();
        } else {
            return false;
        }
    }

    public static boolean writeLine(String str, File file) {
        if (str == null) {
            return false;
        }
        // The string and suffix are encoded with the platform default charset, and the file is
        // replaced, not appended to.
        String sb = str + HexDecryptUtils.decrypt(new byte[]{-120}, 130);
        return writeBytes(sb.getBytes(), file);
    }

    /**
     * 读取String类型文件内容
     */
    public static String readText(File file) {
        // A null file gives null; an IOException is printed and also gives null, while an empty
        // file gives "".
        if (file == null) {
            return null;
        }
        String res = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            res = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fin);
        }
        return res;
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            // Opening without the append flag creates the file or truncates an existing one.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 97), e);
            // On failure the file is deleted, leaving no file rather than partial content.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            StreamUtils.closeQuietly(fos);
        }
    }
}
