/*
 * Second lifecycle contract covering application attach and create, activity create, resume, pause
 * and destroy, plus onInit and warmUp; it does not extend AppLifecycleCallbacks, so receiving both
 * sets needs both types.
 */
package notch.inset.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Lifecycle callbacks under the names that LifecycleServiceImpl implements.
 */
public interface AppLifecycleListener {
    void onApplicationAttachBaseContext(Application application, Context base);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onInit(Context context);

    void warmUp();

    void onActivityPause(Activity activity);

    void onApplicationCreate(Application application);

    void onActivityDestroy(Activity activity);
}
