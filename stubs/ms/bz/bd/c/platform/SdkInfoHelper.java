// Stand-in for the security SDK's SDK-info helper (ms.bz.bd.c.platform.SdkInfoHelper): it keeps the Android
// SDK level and the app's target SDK, read again on refresh().
package ms.bz.bd.c.platform;

import android.content.Context;
import android.os.Build;

public final class SdkInfoHelper {

    private static SdkInfoHelper instance;

    private final Context context;
    private String sdkInfo;

    private SdkInfoHelper(Context context) {
        this.context = context;
        refresh();
    }

    public static synchronized SdkInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SdkInfoHelper(context);
        }
        return instance;
    }

    public synchronized void refresh() {
        sdkInfo = Build.VERSION.SDK_INT + "/" + context.getApplicationInfo().targetSdkVersion;
    }

    public synchronized String readSdkInfo() {
        return sdkInfo;
    }
}
