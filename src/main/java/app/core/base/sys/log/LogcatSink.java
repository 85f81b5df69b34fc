/*
 * Writes log lines to Android logcat after filtering by tag. A line passes if its tag is
 * whitelisted, forced logging is on, or logcat reports the default tag or the line's own tag
 * loggable at that priority. When the default tag is loggable, the caller's class, method and line
 * number are put in front of the message.
 */
package app.core.base.sys.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 输出到 logcat 的 sink.
 */

public class LogcatSink implements LogSink {

    /**
     * TAG白名单.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();

    /**
     * 强制打印.
     */
    public boolean forceLoggable = true;

    /**
     * TAGPREFIX.
     */
    public String tagPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 200);

    /**
     * 默认TAG.
     */
    public String defaultTag = HexDecryptUtils.decrypt(new byte[]{}, 222);

    /**
     * Only the keys matter, so duplicate tags collapse; a null or empty list changes nothing.
     */
    public static void addTags(List<String> tags) {
        if (tags == null || tags.size() <= 0) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            allowedTags.put(tags.get(i), "");
        }
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // 旧系统上 tag 长度受限, 超长时替换
        if (Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) {
            // Log.isLoggable rejects tags over 23 characters on API 25 and below, so a long tag is
            // swapped before the checks below, and the swapped tag is also the one used in the
            // output tag.
            tag = HexDecryptUtils.decrypt(new byte[]{}, 195);
        }
        boolean isDefaultTagLoggable = Log.isLoggable(defaultTag, priority);
        boolean isTagLoggable = Log.isLoggable(tag, priority);
        // Whitelisted tags skip the loggable checks, though both isLoggable results have already
        // been computed.
        if (allowedTags != null && !allowedTags.containsKey(tag)) {
            if (!forceLoggable && !isDefaultTagLoggable && !isTagLoggable) {
                return;
            }
        }
        String originalTag = tag;
        if (isDefaultTagLoggable) {
            // 在消息前附加调用方的类名、方法名和行号
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // Index 5 counts a fixed number of frames above this method, so adding or removing a
            // wrapper between the caller and here shifts which frame is reported.
            StackTraceElement caller = stackTraceElements[5];
            String callerClazzName = caller.getClassName();
            String callerMethod = caller.getMethodName();
            int callerLine = caller.getLineNumber();
            callerClazzName = callerClazzName.substring(callerClazzName
                    .lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 251)) + 1);
            msg = callerClazzName + HexDecryptUtils.decrypt(new byte[]{}, 58) + callerMethod + HexDecryptUtils.decrypt(new byte[]{}, 160) + callerLine
                    + Base64DecryptUtils.decrypt(new byte[]{}, 151)
                    + msg;
        }
        String fullTag = tagPrefix + originalTag;
        switch (priority) {
            case Log.INFO:
                Log.i(fullTag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(fullTag, msg, tr);
                break;
            case Log.VERBOSE:
                Log.v(fullTag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(fullTag, msg, tr);
                break;
            case Log.WARN:
                Log.w(fullTag, msg, tr);
                break;
            default:
                // Unrecognized priorities are written at info level, and the throwable is dropped.
                Log.i(fullTag, msg);
                break;
        }
    }

    public void setForceLoggable(boolean isForbidden) {
        forceLoggable = isForbidden;
    }

}
