package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * Receives the event cache's broadcasts and hands them to IntentActionTask.
 */
public class CacheReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new IntentActionTask(this, intent));
    }
}
