package app.cache.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import notch.inset.api.AppLifecycleListener;

/**
 * Forwards each app and activity lifecycle callback to the AnalyticsManager singleton, one call
 * per hook and with the same arguments. It keeps no state of its own. Any ordering between hooks
 * depends on when the host calls them.
 */
@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleListener {

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    /**
     * The context argument is not passed on, because AnalyticsManager.init takes no parameters.
     */
    @Override
    public void onInit(Context context) {
        AnalyticsManager.getInstance().init();
    }

    /**
     * Only fetches the singleton, so it is built ahead of the other hooks.
     */
    @Override
    public void warmUp() {
        AnalyticsManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }
}
