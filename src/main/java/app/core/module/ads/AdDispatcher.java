package app.core.module.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.base.sys.util.SingletonFactory;

/**
 * 广告模块的生命周期: 记下 Application、当前 Activity 和是否已 init.
 */
public class AdDispatcher extends SingletonFactory {

    private Application application = null;

    private Activity activity = null;

    private boolean initialized = false;

    public static AdDispatcher getInstance() {
        return (AdDispatcher) getInstance(AdDispatcher.class);
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        this.application = app;
    }

    public void applicationOnCreate(Application app) {
        this.application = app;
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnStart(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void init() {
        initialized = true;
    }
}
