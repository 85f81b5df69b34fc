/*
 * Declares nine hooks for one implementation: application create and attach, a warm-up step,
 * context init, activity create, resume and pause, new intents, and activity results.
 */
package notch.inset.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Lifecycle callbacks under the names that app.cache.net.page.PayLifecycleImpl implements, plus the
 * incoming Intent and onActivityResult.
 */
public interface PayLifecycle {
  public abstract void onCreate(Application application);

  public abstract void warmUp();

  public abstract void attachBaseContext(Application application, Context context);

  public abstract void init2(Context context);

  public abstract void onActivityCreated(Activity activity);

  public abstract void onActivityResumed(Activity activity);

  public abstract void onActivityPaused(Activity activity);

  public abstract void onNewIntent(Intent intent);

  /**
   * Argument order is activity, request code, result code, data, the same order as
   * ActivityResultListener's onActivityResult.
   */
  public abstract void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data);
}
