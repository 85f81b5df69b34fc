/*
 * Lifecycle hooks an implementation receives: base-context attach and creation of the Application,
 * creation, resume and pause of each Activity, plus ensureInitialized and an init that takes a
 * Context.
 */
package app.boot.core.sys.inset.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Lifecycle callbacks under the names that AppLifecycleImpl implements.
 */
public interface BootLifecycle {
    void ensureInitialized();

    void onAttachBaseContext(Application application, Context baseContext);

    void onApplicationCreate(Application application);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityCreated(Activity activity);

    void init(Context context);
}
