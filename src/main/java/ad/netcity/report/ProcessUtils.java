/*
 * Finds the current process's name three ways: getProcessName tries a reflective static call
 * first, then a file read, then the ActivityManager list of running processes, keeping the first
 * non-empty answer. Each method reports failure as an empty string, and isMainProcess compares the
 * chosen name with the package name.
 */
package ad.netcity.report;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 进程工具类
 * 提供获取当前进程名、判断是否主进程等功能
 */
public final class ProcessUtils {

    /**
     * 通过 ActivityManager 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)
                context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 173));
        List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();
        if (appProcess == null) {
            return "";
        }
        // The entry whose pid equals this process's pid supplies the name; no match, like a null
        // list, yields an empty string.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcess) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return "";
    }

    /**
     * 通过读取文件内容获取当前进程名
     * 最多读取 256 字节，遇到 0 字节或文件结尾时停止
     */
    public static String readProcessNameFromFile() {
        String processName = "";
        FileInputStream in = null;
        try {
            String processNameFile = HexDecryptUtils.decrypt(new byte[]{}, 61);
            in = new FileInputStream(processNameFile);
            byte[] buffer = new byte[256];
            // read() returns -1 at end of file and 0 at a NUL byte, and the > 0 test stops on
            // both, so a trailing NUL terminator is dropped; names longer than 256 bytes are cut
            // at 256.
            int len = 0;
            int b;

            // 逐字节读取文件内容
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }

            if (len > 0) {
                // The charset name is a decoded constant; an unknown name throws, is caught below
                // as a Throwable, and the name stays empty.
                processName = new String(buffer, 0, len, Base64DecryptUtils.decrypt(new byte[]{}, 28));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 通过反射方式获取进程名
     */
    public static String getProcessNameByReflection(Context context) {
        Class<?> targetClass;
        String className = HexDecryptUtils.decrypt(new byte[]{}, 80);
        try {
            // initialize is false, so the class is loaded without running its static initializers;
            // any load failure returns an empty string.
            targetClass = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        // 调用无参静态方法
        String methodName = HexDecryptUtils.decrypt(new byte[]{}, 253);
        try {
            Method method = targetClass.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object object = method.invoke(null);
            // A null or non-String return value falls through to the empty result.
            if (object instanceof String) {
                return (String) object;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前进程名（综合方案）
     * 按优先级尝试多种方式获取
     */
    public static String getProcessName(Context context) {
        // 优先尝试反射方式
        String processName = getProcessNameByReflection(context);
        if (processName.isEmpty()) {
            // 反射失败，尝试读取文件
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                // 最后尝试 ActivityManager
                processName = getCurrentProcessName(context);
            }
        }
        return processName;
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        String mainProcess = context.getPackageName();
        String currentProcess = getProcessName(context);
        // Requires an exact match, so a process named as the package plus ":remote" returns false;
        // the length test also rejects an empty name.
        return mainProcess.equals(currentProcess) && currentProcess.length() > 0;
    }
}
