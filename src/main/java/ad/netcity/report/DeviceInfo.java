package ad.netcity.report;

import android.content.Context;

/**
 * 设备信息.
 */
public class DeviceInfo {

    /** 设备的屏幕尺寸. */
    public static DeviceIdentity getIdentity(Context context) {
        return new DeviceIdentity(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }
}
