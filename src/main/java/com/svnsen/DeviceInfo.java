package com.svnsen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import ad.netcity.report.MetaConfigUtils;
import app.sdk.init.AppHolder;

/**
 * 设备信息: 开机时长、Wi-Fi 名称、音量与电池状态, 实名查询用的设备标识与服务器地址.
 */
public class DeviceInfo {

    /** Milliseconds since boot, sleep included. */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** The app's channel (manifest meta-data, else its default). */
    public static String getDeviceKey() {
        return MetaConfigUtils.getConfigValueOrDefault(AppHolder.getInstance().getContext());
    }

    /** SSID of the connected Wi-Fi network, "" when none or unreadable. */
    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) AppHolder.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        } catch (Throwable e) {
            return "";
        }
    }

    /** Current music stream volume. */
    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) AppHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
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
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    private static Intent batteryStatus() {
        return AppHolder.getInstance().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * 服务器地址在应用配置中的键.
     */
    public static final String SERVER_URL_KEY = "server_url";

    public static String getDeviceModelCode() {
        return Build.MODEL;
    }

    public static String getCommonHelper() {
        return Build.BRAND;
    }

    public static String getSavedValueSix() {
        return "";
    }

    public static String getCachedDeviceInfoB() {
        return "";
    }

    public static String getCachedIdentifier() {
        return "";
    }

    public static String getSystemPropertyOrEmpty() {
        return "";
    }

    /**
     * 配置的服务器 (应用配置 server_url) 上名为 text 的接口地址, key 为携带密文参数的查询键.
     */
    public static String encryptText(String text, String key) {
        String server = AppHolder.getInstance().getConfig() == null ? "" : AppHolder.getInstance().getConfig().get(SERVER_URL_KEY, "");
        return server + text + "?" + key + "=";
    }

    /** 设备 ANDROID_ID 的散列 (十六进制), 取不到时为 "". */
    public static String getCachedIdHash() {
        String androidId = Settings.Secure.getString(AppHolder.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : Integer.toHexString(androidId.hashCode());
    }

    /** 存储中键 c 的整数, 没有时为 0. */
    public static int getStoredIntC() {
        return ad.netcity.report.PrefsStore.getInt("c", 0);
    }
}
