package app.event.ui;

import android.content.Context;

/**
 * dp 与像素的换算.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, int dip) {
        return dp2px(context, dip);
    }
}
