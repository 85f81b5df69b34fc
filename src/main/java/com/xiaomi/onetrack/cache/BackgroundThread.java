/*
 * Runs posted Runnables on one lazily created HandlerThread, so work sent from any thread runs
 * serially, in posting order, off the caller's thread. post logs the calling thread's id, starts
 * the thread on first use through ensureStarted, then queues the task on the shared Handler.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundThread {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{-18, 90, 66, -35, -42, 99}, 243);
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{113, -127, 76, -6, 36, -25, -5, -36}, 30);

    public static void ensureStarted() {
        // The outer null check skips the lock once the thread exists. The inner check, under the
        // class lock, makes two racing first callers create only one HandlerThread.
        if (handler == null) {
            synchronized (BackgroundThread.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{-121, 30, -27, 65, -101, 66, -56, -66}, 34), Base64DecryptUtils.decrypt(new byte[]{-54, -72, 68, 123, 89, -41, 95, 18, -44, -110, 47, 12, 52}, 70) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    // getLooper blocks until the started thread has prepared its Looper, so start
                    // must come first.
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{-83, -67, -81, 77, -25, -67, 11, -46}, 100), Base64DecryptUtils.decrypt(new byte[]{36, 36, -54, -38, 39, 21, 48, 105, 90, -127, 114}, 79) + Thread.currentThread().getId());
        // Needed before handler.post, because handler stays null until the first start.
        ensureStarted();
        handler.post(runnable);
    }
}
