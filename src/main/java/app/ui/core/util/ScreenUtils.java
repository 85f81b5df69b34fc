/*
 * Reads the screen size in pixels from an activity's display metrics and treats a null activity as
 * a zero-sized screen.
 */
package app.ui.core.util;

import android.app.Activity;

public class ScreenUtils {

    public static int getScreenHeight(Activity activity) {
        // With a null activity both sizes are 0, so isPortrait returns false.
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕是否竖着 (高大于宽). */
    public static boolean isPortrait(Activity activity) {
        return getScreenHeight(activity) > getScreenWidth(activity);
    }
}
