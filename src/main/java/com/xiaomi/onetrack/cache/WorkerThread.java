/*
 * Uses the same lazy single-HandlerThread pattern as BackgroundThread, but with its own thread and
 * Handler, no logging, and startup reachable only through post. Tasks posted here run serially on
 * that thread.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class WorkerThread {
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{66, 54, -66, 72, 65, 26}, 30);
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{-2, -43, 72, 112, -68, -88, 34, 69}, 72);

    private static void ensureStarted() {
        if (handler == null) {
            synchronized (WorkerThread.class) {
                // Rechecked under the class lock so that concurrent first posts create only one
                // thread.
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureStarted();
        // The runnable runs later on the worker thread, and the caller returns at once.
        handler.post(runnable);
    }
}
