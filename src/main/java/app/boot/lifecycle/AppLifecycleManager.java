/*
 * Singleton obtained through SingletonFactory; getInstance casts the factory's shared instance,
 * and every lifecycle hook has an empty body, so calls to them do nothing.
 */
package app.boot.lifecycle;

import android.app.Activity;
import android.app.Application;

import app.core.base.sys.util.SingletonFactory;

/**
 * 启动模块的生命周期: 树中没有它要转交的模块; Application 与当前 Activity 由 AppHolder 记下.
 */
public class AppLifecycleManager extends SingletonFactory {

    public static AppLifecycleManager getInstance() {
        return (AppLifecycleManager) getInstance(AppLifecycleManager.class);
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void init() {
    }
}
