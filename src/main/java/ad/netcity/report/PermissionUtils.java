/*
 * Checks and requests runtime permissions: grant state is read through ContextCompat on Android
 * 6.0 and above and through PackageManager below it, declaration is read from the package's
 * requested-permission list, and requests go out through ActivityCompat with request code 1.
 */
package ad.netcity.report;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 * 提供运行时权限检查和请求功能
 */
public class PermissionUtils {

    /**
     * 检查单个权限是否已授予
     * 兼容 Android 6.0 以下和以上版本
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 及以上：使用系统方法检查权限
            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 6.0 以下：使用 PackageManager 检查
            return context.getPackageManager().checkPermission(permission, context.getPackageName())
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 检查权限是否在 AndroidManifest.xml 中声明
     */
    public static boolean isPermissionDeclared(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // 未声明任何权限
            if (permissions == null) {
                return false;
            }

            // 遍历声明的权限列表
            for (String perm : permissions) {
                // The match is by substring, not equality, so a query of "CAMERA" matches the
                // declared "android.permission.CAMERA".
                if (perm.contains(permission)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is reported as undeclared rather than
            // thrown.
            return false;
        }
    }

    /**
     * 检查多个权限是否都已授予
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求运行时权限
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        // Null or empty input does nothing; the result arrives in the activity's
        // onRequestPermissionsResult with request code 1, and exceptions from the request are
        // swallowed, so callers see no failure.
        if (permissions != null && permissions.length > 0) {
            try {
                // 请求权限，请求码为 1
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception e) {
                // 静默处理异常
            }
        }
    }

    /**
     * 检查设备是否支持运行时权限
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
