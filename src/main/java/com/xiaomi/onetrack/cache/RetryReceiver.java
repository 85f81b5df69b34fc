/*
 * Broadcast receiver bound to one UploadRetryHandler. Each broadcast becomes a RetryTask run by
 * TaskExecutor, so onReceive returns at once instead of doing the retry on the main thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * Receives the upload handler's broadcast and runs RetryTask for it.
 */
public class RetryReceiver extends BroadcastReceiver {
    public final UploadRetryHandler retryHandler;

    public RetryReceiver(UploadRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new RetryTask(this));
    }
}
