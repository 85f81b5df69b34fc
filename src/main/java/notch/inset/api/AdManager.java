package notch.inset.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Has the same onActivityResult as HashUtils, plus handleIntent for an incoming Intent.
 */
public interface AdManager extends InsetListener {
  public abstract void handleIntent(Intent intent);

  public abstract void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data);
}
