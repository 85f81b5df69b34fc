/*
 * Declares eight application and activity lifecycle hooks for one implementation to receive. The
 * interface holds no logic and fixes only the names and argument types.
 */
package notch.inset.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Lifecycle callbacks under the names that AppLifecycleDelegate implements.
 */
public interface AdLifecycle {
    void applicationAttachBaseContext(Application app, Context base);

    void activityOnCreate(Activity activity);

    void onActivityResumed(Activity activity);

    void init6(Context context);

    void prepare();

    void onActivityPaused(Activity activity);

    void onApplicationCreated(Application app);

    void onActivityStarted(Activity activity);
}
