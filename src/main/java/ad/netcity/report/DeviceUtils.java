/*
 * Static helpers that read device and app state: they hide the system bars on an activity's
 * window, test the screen size class, read a manifest meta-data value as text, divide doubles
 * through BigDecimal, resolve a resource id by name and type in the app's own package, and turn
 * the active network's type and subtype into a label. No state is shared between calls;
 * getPresetResourceId feeds two decoded constants to getResourceId, MetaConfigUtils builds its
 * lookups on getMetaDataString, and failures come back as an empty string or 0 rather than as
 * exceptions.
 */
package ad.netcity.report;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

/**
 * 设备工具类
 * 提供设备信息获取、网络类型判断、沉浸式模式设置等功能
 *
 */
public final class DeviceUtils {

    /**
     * 设置沉浸式模式（全屏显示）
     * 隐藏状态栏和导航栏，让内容区域占据全屏
     *
     * @param activity 要设置沉浸式模式的 Activity
     */
    public static void setImmersiveMode(Activity activity) {
        // Android 4.4 及以上版本才支持沉浸式模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The call replaces the decor view's whole flag set instead of adding to it, so any UI
            // visibility flags set earlier are cleared; below KitKat nothing is changed.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE                    // 布局稳定，不会因系统 UI 变化而重新布局
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY       // 沉浸式粘性模式，用户滑动边缘时短暂显示系统栏
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN      // 布局延伸到状态栏区域
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 布局延伸到导航栏区域
                            | View.SYSTEM_UI_FLAG_FULLSCREEN             // 全屏显示
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION        // 隐藏导航栏
            );
        }
    }

    /**
     * 判断设备是否为大屏幕设备（平板）
     * 通过屏幕尺寸等级判断，large 及以上为大屏
     *
     * @param context 上下文
     * @return true 表示大屏幕设备，false 表示普通手机屏幕
     */
    public static boolean isLargeScreen(Context context) {
        // screenLayout packs several fields, so the mask keeps only the size bits; size values
        // rise from SMALL (1) through NORMAL (2) and LARGE (3) to XLARGE (4), so both large and
        // extra-large screens pass, while UNDEFINED (0) fails.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 读取 AndroidManifest.xml 中的 Meta-data 数据
     *
     * @param context 上下文
     * @param key     meta-data 的 key
     * @return 对应 key 的 value，获取失败返回空字符串
     */
    public static String getMetaDataString(Context context, String key) {
        // The result stays empty when the key is absent, when the app has no meta-data bundle (the
        // resulting NullPointerException is caught below), or when the package lookup fails.
        String msg = "";
        try {
            // 获取应用信息，包含 meta-data
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String concatenation turns any stored type into text, so an integer value 5 comes
            // back as "5" and a boolean as "true".
            if (ai.metaData.get(key) != null)
                msg = msg + ai.metaData.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 高精度除法运算
     * 使用 BigDecimal 避免 double 精度丢失问题
     *
     * @param v1 被除数
     * @param v2 除数
     * @param s  小数位数
     * @return 运算结果
     */
    public static double divideprecise(double v1, double v2, int s) {
        // Double.toString gives the shortest decimal that round-trips, so 0.1 becomes exactly 0.1
        // instead of the long binary expansion new BigDecimal(0.1) would carry; NaN or infinite
        // inputs give text BigDecimal cannot parse and throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: v1 = 2, v2 = 3, s = 2 gives 0.666... rounded half up to 0.67; a zero divisor
        // throws ArithmeticException.
        return b1.divide(b2, s, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取预设名称和类型对应的资源 ID
     *
     * @param context 上下文
     * @return 资源 ID，获取失败返回 0
     */
    public static int getPresetResourceId(Context context) {
        if (context != null) {
            return getResourceId(context, HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 228));
        }
        return 0;
    }

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     * @return 网络类型描述，无连接时返回空字符串
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 185));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // 有可用网络连接
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // Only a connected or connecting network reaches here; its lower-cased type name
                // is compared to one decoded constant, and a match returns a fixed label without
                // looking at the subtype.
                if (networkInfo.getTypeName().toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 128);
                } else {
                    // 根据子类型判断
                    String strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 157);

                    // Any other type is labelled by its subtype; subtypes not listed, including
                    // NETWORK_TYPE_UNKNOWN (0), keep the default label assigned just above.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 211);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 144);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 172);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 159);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 67);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 18);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 28);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 234);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 155);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 227);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 235);
                            break;
                        default:
                            // 其他网络类型
                            break;
                    }
                    return strNetworkType;
                }
            }
        }
        // Reached for a null context, when no network is active, or when the active one is neither
        // connected nor connecting.
        return "";
    }

    /**
     * 根据名称获取资源 ID
     *
     * @param context 上下文
     * @param name    资源名称
     * @param type    资源类型（id、layout、string 等）
     * @return 资源 ID，获取失败返回 0
     */
    public static int getResourceId(Context context, String name, String type) {
        // A null context and a failed package lookup both yield 0, and getIdentifier also returns
        // 0 when no resource matches, so callers cannot tell these cases apart.
        if (context != null) {
            PackageManager pm = context.getPackageManager();     //获得包管理器
            try {
                //获得该包名的应用程序的资源信息
                Resources resources = pm.getResourcesForApplication(context.getPackageName());
                //根据名称,资源类型获取资源ID
                return resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }
}
