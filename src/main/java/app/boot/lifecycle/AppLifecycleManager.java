package app.boot.lifecycle;

import android.app.Activity;
import android.app.Application;

import app.core.base.sys.util.SingletonFactory;

/**
 * 启动模块的生命周期: 记下 Application、当前 Activity 和是否已 init.
 */
public class AppLifecycleManager extends SingletonFactory {

    private Application application = null;

    private Activity activity = null;

    private boolean initialized = false;

    public static AppLifecycleManager getInstance() {
        return (AppLifecycleManager) getInstance(AppLifecycleManager.class);
    }

    public void applicationAttachBaseContext(Application application) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void activityOnCreate(Activity activity) {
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
