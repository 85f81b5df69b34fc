/*
 * Single-method contract whose start receives a Context and returns nothing.
 */
package notch.inset.api;

import android.content.Context;

public interface LaunchTimer {
    void start(Context context);
}
