package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.module.ads.AdDispatcher;
import notch.inset.api.CacheKeyClass;

@ServiceImpl
public class AppLifecycleDelegate implements CacheKeyClass {

    @Override
    public void applicationAttachBaseContext(Application app, Context base) {
        AdDispatcher.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void init6(Context context) {
        AdDispatcher.getInstance().init();
    }

    @Override
    public void prepare() {
        AdDispatcher.getInstance();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreated(Application app) {
        AdDispatcher.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AdDispatcher.getInstance().activityOnStart(activity);
    }
}
