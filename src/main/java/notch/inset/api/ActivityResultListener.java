package notch.inset.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Adds onActivityResult to AppLifecycleCallbacks. It passes the Activity before the request code, result
 * code and Intent.
 */
public abstract interface ActivityResultListener extends AppLifecycleCallbacks {
  public abstract void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data);
}
