/*
 * A singleton obtained through SingletonFactory whose application and activity lifecycle hooks and
 * init all have empty bodies. Calling them in any order therefore has no effect.
 */
package app.core.module.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.base.sys.util.SingletonFactory;

/**
 * 广告模块的生命周期: 树中没有它要转交的模块; Application 与当前 Activity 由 AppHolder 记下.
 */
public class AdLifecycleManager extends SingletonFactory {

    /**
     * getInstance(Class) lives in SingletonFactory. The cast relies on it returning an object of
     * the class it is given.
     */
    public static AdLifecycleManager getInstance() {
        return (AdLifecycleManager) getInstance(AdLifecycleManager.class);
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void init() {
    }
}
