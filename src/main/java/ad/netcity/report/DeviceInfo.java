/*
 * Reads the current display metrics' pixel width and height from the context's resources into a
 * ScreenSize.
 */
package ad.netcity.report;

import android.content.Context;

/**
 * 设备信息.
 */
public class DeviceInfo {

    /** 设备的屏幕尺寸. */
    public static ScreenSize getScreenSize(Context context) {
        return new ScreenSize(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }
}
