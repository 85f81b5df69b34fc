package com.xiaomi.onetrack.cache;

/**
 * Schedules the first upload of each type, once per handler.
 */
public class StartTask implements Runnable {
    public final UploadRetryHandler handler;

    public StartTask(UploadRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (UploadRetryHandler.getRunning(handler).compareAndSet(false, true)) {
            for (int type = 0; type <= 2; type++) {
                handler.schedule(type, false);
            }
        }
    }
}
