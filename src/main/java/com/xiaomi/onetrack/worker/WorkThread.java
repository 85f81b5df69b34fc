/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread that
 * starts lazily and is shared by all callers.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class WorkThread {

    private static final String label;

    static {
        label = HexDecryptUtils.decrypt(new byte[]{}, 167);
    }

    private static String sWorkThreadName = Base64DecryptUtils.decrypt(new byte[]{}, 21);
    private static Handler sWorkThreadHandler;


    private static void ensureThreadIfNeeded() {
        if (sWorkThreadHandler == null) {
            synchronized (WorkThread.class) {
                if (sWorkThreadHandler == null) {
                    HandlerThread thread = new HandlerThread(sWorkThreadName);
                    thread.start();
                    sWorkThreadHandler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * The first call starts the thread; later calls reuse its handler, so tasks queue behind each
     * other and never run concurrently.
     */
    public static void post(Runnable runnable) {
        ensureThreadIfNeeded();
        sWorkThreadHandler.post(runnable);
    }
}
