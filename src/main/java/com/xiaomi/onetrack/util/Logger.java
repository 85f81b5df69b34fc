/*
 * Wraps android.util.Log and adds a fixed prefix to every tag. Info, warn and error messages
 * always print. Debug messages print only while isLoggable is true, and setDebug sets that flag
 * together with three others. Messages pass through String.valueOf, so a null message prints as
 * "null".
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * OneTrack's own logger on android.util.Log; debug output only while debugging is switched on.
 */
public class Logger {
    /**
     * Of the five public flags, only isLoggable controls output in this class. setDebug sets four
     * of them and leaves TEST_MODE unchanged.
     */
    public static boolean DEBUG = false;

    public static boolean DEBUG_ENABLED = false;

    public static boolean debugEnabled = false;

    public static boolean isLoggable = false;

    public static boolean TEST_MODE = false;

    private static final String PREFIX = "OneTrack-";

    /** Switches debug output on or off for every debug flag. */
    public static void setDebug(boolean enabled) {
        DEBUG = enabled;
        DEBUG_ENABLED = enabled;
        debugEnabled = enabled;
        isLoggable = enabled;
    }

    public static String makeTag(String tag) {
        // For example, tag "Uploader" becomes "OneTrack-Uploader".
        return PREFIX + tag;
    }

    public static String formatTag(String tag) {
        return makeTag(tag);
    }

    public static void log(String tag, String message) {
        // log and info both write at info level, whatever the debug flags are.
        Log.i(makeTag(tag), String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.i(makeTag(tag), String.valueOf(message), throwable);
    }

    public static void debug(String tag, String message) {
        // While this flag is false, the message is not written at all.
        if (isLoggable) {
            Log.d(makeTag(tag), String.valueOf(message));
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (isLoggable) {
            Log.d(makeTag(tag), String.valueOf(message), throwable);
        }
    }

    /**
     * Because this is an alias for debug, calls through d are silent unless debugging has been
     * switched on.
     */
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(makeTag(tag), String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(makeTag(tag), String.valueOf(message));
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(makeTag(tag), String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(makeTag(tag), String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
