/*
 * Implements the BootLifecycle service by forwarding each application and activity callback to the
 * AppLifecycleManager singleton, so any lifecycle state lives in that manager rather than here.
 * Each method looks up the singleton again instead of keeping a reference.
 */
package app.boot.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.boot.core.sys.inset.api.BootLifecycle;

@ServiceImpl
public class AppLifecycleImpl implements BootLifecycle {


    @Override
    public void ensureInitialized() {
        // The call only makes sure the singleton exists; the returned instance is discarded.
        AppLifecycleManager.getInstance();
    }

    @Override
    public void onAttachBaseContext(Application application, Context baseContext) {
        // Only the application is forwarded; baseContext is ignored.
        AppLifecycleManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AppLifecycleManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLifecycleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppLifecycleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AppLifecycleManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        AppLifecycleManager.getInstance().init();
    }
}
