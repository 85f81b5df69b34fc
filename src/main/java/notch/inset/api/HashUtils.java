package notch.inset.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Adds onActivityResult to InsetListener. It passes the Activity before the request code, result
 * code and Intent.
 */
public abstract interface HashUtils extends InsetListener {
  public abstract void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data);
}
