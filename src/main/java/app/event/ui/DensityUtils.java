/*
 * Thin dp helpers that delegate to DialogHelper, plus a banner width that splits the screen width
 * evenly.
 */
package app.event.ui;

import android.content.Context;

import app.api.signed.DialogHelper;

/**
 * dp 与像素的换算.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DialogHelper.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dip) {
        return dp2px(context, dip);
    }

    /**
     * 一个横幅的宽度: 屏幕宽度均分给 maxBanners 个横幅, 最宽 360dp.
     */
    public static int getBannerWidth(Context context, int maxBanners) {
        // Math.max turns a zero or negative count into 1. For example, 1080 px and maxBanners 2
        // give 540 px, and the smaller of that and 360dp in pixels is returned.
        int width = context.getResources().getDisplayMetrics().widthPixels / Math.max(1, maxBanners);
        return Math.min(width, dp2px(context, 360));
    }
}
