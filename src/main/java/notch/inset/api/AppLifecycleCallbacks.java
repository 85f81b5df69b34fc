/*
 * Lifecycle callback contract: activity events receive the Activity, while app events take an
 * Application, a Context, both, or nothing; ActivityResultListener and InsetHook extend it.
 */
package notch.inset.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppLifecycleCallbacks {
    void onAppCreated(Application application, Context context);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onAppAttached(Context context);

    void onAppStopped();

    void onActivityPaused(Activity activity);

    void onAppDestroyed(Application application);

    void onActivityStopped(Activity activity);
}
