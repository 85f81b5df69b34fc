package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the scheduler's broadcast and asks its handler to check the network (message 10).
 */
public class SchedulerReceiver extends BroadcastReceiver {
    public final EventScheduler scheduler;

    public SchedulerReceiver(EventScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventScheduler.getHandler(scheduler).sendEmptyMessage(10);
    }
}
