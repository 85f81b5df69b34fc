package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 进行文字的二进制读写
 */
public final class a {

    public static final String a =
            HexDecryptUtils.decrypt(new byte[]{-112}, 241);

    public static boolean a(String file) {
        if (!TextUtils.isEmpty(file)) {
            return new File(file).exists();
        } else {
            return false;
        }
    }

    public static boolean a(String str, File file) {
        if (str == null) {
            return false;
        }
        String sb = str + HexDecryptUtils.decrypt(new byte[]{-120}, 130);
        return a(sb.getBytes(), file);
    }

    /**
     * 读取String类型文件内容
     */
    public static String a(File file) {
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
            b.a((Closeable) fin);
        }
        return res;
    }

    public static boolean a(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            return true;
        } catch (Exception e) {
            MLog.e(a, Base64DecryptUtils.decrypt(new byte[]{}, 97), e);
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            b.a(fos);
        }
    }
}
