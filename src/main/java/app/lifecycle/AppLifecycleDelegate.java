/*
 * Implements AdLifecycle by forwarding each application and activity callback to the
 * AdLifecycleManager singleton, making one call per callback. The class carries the ServiceImpl
 * annotation.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.module.ads.AdLifecycleManager;
import notch.inset.api.AdLifecycle;

@ServiceImpl
public class AppLifecycleDelegate implements AdLifecycle {

    @Override
    public void applicationAttachBaseContext(Application app, Context base) {
        AdLifecycleManager.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdLifecycleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed, paused and started callbacks map to the manager's activityOnResume,
        // activityOnPause and activityOnStart.
        AdLifecycleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void init6(Context context) {
        // The context argument is ignored, because the manager's init takes no parameters.
        AdLifecycleManager.getInstance().init();
    }

    @Override
    public void prepare() {
        // Only gets the singleton, which creates it early without calling anything else on it.
        AdLifecycleManager.getInstance();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdLifecycleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreated(Application app) {
        AdLifecycleManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AdLifecycleManager.getInstance().activityOnStart(activity);
    }
}
