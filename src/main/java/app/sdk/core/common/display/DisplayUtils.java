/*
 * Converts dp to pixels for a context by delegating to DensityUtils.dp2px; the splash layout sizes
 * its views through it.
 */
package app.sdk.core.common.display;

import android.content.Context;

import app.event.ui.DensityUtils;

/**
 * dp 与像素的换算 (DensityUtils).
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
