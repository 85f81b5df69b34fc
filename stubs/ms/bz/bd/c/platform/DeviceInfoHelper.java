// Stand-in for the security SDK's device-info helper (ms.bz.bd.c.platform.DeviceInfoHelper): it gives the
// device's maker, model and Android release from android.os.Build.
package ms.bz.bd.c.platform;

import android.content.Context;
import android.os.Build;

public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
    }
}
