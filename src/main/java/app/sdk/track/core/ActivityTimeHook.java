/*
 * Forwards activity start, resume and pause callbacks to the Tracker, which turns them into time
 * on screen; the other lifecycle callbacks do nothing. One shared instance registers itself with
 * the application.
 */
package app.sdk.track.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.sdk.init.AppHolder;
import app.sdk.track.core.config.Tracker;

/**
 * 把 Activity 的开始、恢复与暂停交给事件上报, 用来计算停留时间.
 */
public class ActivityTimeHook implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTimeHook instance = new ActivityTimeHook();

    private boolean attached;

    public static ActivityTimeHook getInstance() {
        return instance;
    }

    public void attach() {
        // The flag makes repeat calls do nothing, so the callbacks are never registered twice and
        // no span is counted twice.
        if (attached) {
            return;
        }
        attached = true;
        // Callbacks arrive only after this registration, so activities started earlier produce no
        // start call.
        AppHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Tracker.getInstance().onActivityStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Tracker.getInstance().onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause only records a time; the elapsed span is added on the next resume of a tracked
        // activity.
        Tracker.getInstance().markPaused();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
