// Stand-in for the Xiaomi ad SDK's logger (com.xiaomi.ad.common.util.MLog).
package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * Writes to logcat.
 */
public class MLog {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
