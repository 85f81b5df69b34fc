/*
 * Static logging facade: each public method calls print with one android.util.Log priority, so
 * many names are aliases. VERBOSE: v, trace. DEBUG: d, log, debug, logDebug, logList. INFO: i,
 * info, logInfo, logMessage, logEvent, logCount. WARN: w, warn, logWarn, logWarning. ERROR: e,
 * error, logError, logException. Every message then goes to LogDispatcher's println.
 */
package app.core.base.sys.log;

import android.util.Log;

import java.util.List;

/**
 * 日志门面: 每个方法经 print 交给 LogDispatcher.
 * LogcatSink 取第 5 层调用栈作调用方, 所以每个公开方法都直接调用 print, 不互相调用.
 */
public final class Logger {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger() {
    }

    private static void print(int priority, String tag, Object msg, Throwable[] tr) {
        // msg goes through String.valueOf, so null logs as "null" and a List uses its toString.
        // Only the first throwable is passed on and any others are dropped; with none, null is
        // passed.
        LogDispatcher.getInstance().println(priority, tag, String.valueOf(msg), tr.length > 0 ? tr[0] : null);
    }

    public static void v(String tag, Object msg, Throwable... tr) {
        print(Log.VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, Object msg, Throwable... tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, Object msg, Throwable... tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, Object msg, Throwable... tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, Object msg, Throwable... tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void log(String tag, Object msg, Throwable... tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void trace(String tag, Object msg, Throwable... tr) {
        print(Log.VERBOSE, tag, msg, tr);
    }

    public static void debug(String tag, Object msg, Throwable... tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void info(String tag, Object msg, Throwable... tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void warn(String tag, Object msg, Throwable... tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void error(String tag, Object msg, Throwable... tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logDebug(String tag, Object msg, Throwable... tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void logInfo(String tag, Object msg, Throwable... tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void logMessage(String tag, Object msg, Throwable... tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void logEvent(String tag, Object msg, Throwable... tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void logCount(String tag, Object msg, Throwable... tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void logWarn(String tag, Object msg, Throwable... tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void logWarning(String tag, Object msg, Throwable... tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void logError(String tag, Object msg, Throwable... tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, Object msg, Throwable... tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logList(List<String> list) {
        // The tag is this class's simple name, "Logger"; an empty array is passed, so print sends
        // no throwable.
        print(Log.DEBUG, Logger.class.getSimpleName(), list, new Throwable[0]);
    }
}
