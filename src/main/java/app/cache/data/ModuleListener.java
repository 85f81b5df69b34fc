/*
 * Abstract base for a pluggable module that receives startup, analytics events in three shapes,
 * payment records and Activity lifecycle callbacks. Every method except trackEvent is abstract,
 * and trackEvent has an empty body, so a subclass overrides it only if it needs it.
 */
package app.cache.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class ModuleListener {

    public abstract boolean init(Context context);

    /**
     * Does nothing by default; the params map is not read.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {

    }

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId);

    /**
     * Records a payment as an amount plus a coin quantity, with source passed through unchanged.
     */
    public abstract void pay(double money, double coin, int source);

    /**
     * Records a payment as an amount plus item, item count and unit price.
     */
    public abstract void pay(double money, String item, int number, double price, int source);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onCreate(Activity act);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
