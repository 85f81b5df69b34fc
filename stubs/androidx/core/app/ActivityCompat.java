// Stand-in for androidx.core.app.ActivityCompat (AAR-only library): only the members this project calls.
package androidx.core.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class ActivityCompat {
    private ActivityCompat() {
    }

    /**
     * On Android 6.0 and later asks the system (the user) for the permissions; on older systems the
     * permissions were granted at install time, so the answer is read from the package manager and
     * handed to the activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }
        final int[] results = new int[permissions.length];
        PackageManager pm = activity.getPackageManager();
        for (int i = 0; i < permissions.length; i++) {
            results[i] = pm.checkPermission(permissions[i], activity.getPackageName());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.onRequestPermissionsResult(requestCode, permissions, results);
            }
        });
    }
}
