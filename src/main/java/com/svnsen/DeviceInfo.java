/*
 * Static helpers reading device, battery, network and app facts through the context held by
 * AppHolder. App key, channel and server URL come from ConfigStore, and the generated UUID is
 * persisted in PrefsStore. init records an Activity that startView prefers when opening URIs or
 * market pages. OAID and the install identity go through OaidSource and DeviceIdStore.
 */
package com.svnsen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ad.netcity.report.MetaConfigUtils;
import ad.netcity.report.PrefsStore;
import app.config.remote2.ConfigStore;
import app.device.id.DeviceIdStore;
import app.sdk.init.AppHolder;

/**
 * 设备信息: 开机时长、Wi-Fi 名称、音量与电池状态, 各种标识、网络, 以及打开外部页面.
 */
public class DeviceInfo {

    /** Milliseconds since boot, sleep included. */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** SSID of the connected Wi-Fi network, "" when none or unreadable. */
    public static String getWifiSsid() {
        try {
            // Uses the application context for WifiManager; any Throwable, such as a missing
            // permission, makes the method return "".
            WifiManager wifi = (WifiManager) AppHolder.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // The system reports the SSID quoted, so "\"Home\"" becomes "Home"; the UNKNOWN_SSID
            // placeholder maps to "".
            return info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID()) ? "" : info.getSSID().replace("\"", "");
        } catch (Throwable e) {
            return "";
        }
    }

    /** Current music stream volume. */
    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) AppHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager also gives 0, which cannot be told apart from a muted stream.
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** BatteryManager plug type of the last battery broadcast, 0 when on battery. */
    public static int getChargePlugType() {
        Intent battery = batteryStatus();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The percentage is level * 100 / scale with integer division: level 45 and scale 50 give
        // 90, and level 1 with scale 3 gives 33. A missing extra or a zero scale yields -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    private static Intent batteryStatus() {
        // With a null receiver, registerReceiver registers nothing and only returns the sticky
        // ACTION_BATTERY_CHANGED intent, which may be null.
        return AppHolder.getInstance().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private static final String KEY_UUID = "device_uuid";

    /**
     * A static reference kept until init is called again; startView uses it in place of the
     * application context.
     */
    private static Activity activity;

    private static Context context() {
        return AppHolder.getInstance().getContext();
    }

    /**
     * 记下用来打开外部页面的 Activity.
     */
    public static void init(Activity current) {
        activity = current;
    }

    /**
     * 用 ACTION_VIEW 打开 uri, 无可处理的应用时返回 false.
     */
    public static boolean openUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return startView(Uri.parse(uri));
    }

    /**
     * 打开本机应用市场中 pkg 的详情页, 无应用市场时返回 false.
     */
    public static boolean openMarketDetails(String pkg) {
        // pkg is concatenated as is, so a null pkg produces the literal "id=null".
        return startView(Uri.parse("market://details?id=" + pkg));
    }

    private static boolean startView(Uri uri) {
        // Without init the application context is used, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        Context from = activity != null ? activity : context();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /**
     * 应用配置中的 app key.
     */
    public static String getAppKey() {
        return ConfigStore.getInstance().getAppKey();
    }

    /**
     * 渠道名 (与 AdDispatcher.getChannel 同源).
     */
    public static String getChannel() {
        return ConfigStore.getInstance().getChannel();
    }

    public static String getDeviceModelCode() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备序列号, 无权限时为 Build.UNKNOWN.
     */
    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        try {
            // From Android O on, getSerial needs a permission, and its SecurityException maps to
            // Build.UNKNOWN; older releases read the Build.SERIAL field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    /**
     * 开机时刻 (毫秒时间戳).
     */
    public static long getBootTime() {
        // Wall clock minus elapsed time: a now of 1,000,000 ms with 400,000 ms elapsed gives
        // 600,000. The result shifts if the user changes the clock.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * 系统属性 name 的值 (android.os.SystemProperties), 取不到时为空串.
     */
    public static String getSystemPropertyReflect(String name) {
        try {
            // SystemProperties.get(String, String) is static, so invoke gets a null receiver and
            // "" as the default. Only reflective failures are caught.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /**
     * Android ID, 取不到时为空串.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * IMEI, 无权限或无电话模块时为空串.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * IMSI, 无权限或无 SIM 卡时为空串.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * OAID (小米广告 SDK 的取法), 取不到时为空串.
     */
    public static String getOaid() {
        // Returns the value OaidHelper computed once per process, with null turned into "".
        String oaid = new com.xiaomi.ad.common.device.OaidSource().a(context());
        return oaid == null ? "" : oaid;
    }

    /**
     * 首次调用时生成并保存的 UUID.
     */
    public static String getOrCreateUuid() {
        String uuid = PrefsStore.getString(KEY_UUID, "");
        // An empty stored value counts as missing too, so a new UUID is generated and written
        // back; later calls read that saved value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefsStore.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Returns the same value as getOrCreateUuid.
     */
    public static String getOrCreateUniqueId() {
        return getOrCreateUuid();
    }

    /**
     * 本机的稳定设备 id (DeviceIdStore).
     */
    public static String getInstallIdentity() {
        DeviceIdStore store = DeviceIdStore.getInstance();
        String id = store.getDeviceId();
        // When the store has no id, it is updated with the current OAID, and the deviceId field is
        // read directly afterwards.
        if (TextUtils.isEmpty(id)) {
            store.update(getOaid(), true);
            id = store.deviceId;
        }
        return id;
    }

    /**
     * 应用的 versionCode.
     */
    public static int getVersionCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(getPackageName(), 0);
            // Any failure, such as a missing package, gives 0.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 网络类型: 0 无网络, 1 wifi, 2 移动网络, 3 其它.
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns 0 for a network that exists but is not connected.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /**
     * 服务器地址在应用配置中的键.
     */
    public static final String SERVER_URL_KEY = "server_url";

    /**
     * 由地址 base 与路径 path 拼成请求地址; 应用配置 server_url 给出时, 以它为地址.
     */
    public static String buildUrl(String base, String path) {
        String server = ConfigStore.getInstance().getString(SERVER_URL_KEY);
        // The configured server replaces base only when it is non-empty, and no separator is
        // inserted: base "X" with path "/p" gives "X/p".
        return (server.isEmpty() ? base : server) + path;
    }

    public static String getMapValueOrEmpty(Map map, String key) {
        // A null map, a missing key or a null value all give ""; any other value goes through
        // String.valueOf.
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatTime(long time, String pattern) {
        // Builds a new formatter on each call, so it is not shared across threads; the default
        // locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
