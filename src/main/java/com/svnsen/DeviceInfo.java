package com.svnsen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;

import java.util.UUID;

import app.config.remote2.XmlValueMap;
import app.sdk.init.AppHolder;

/**
 * 设备信息: 开机时长、Wi-Fi 名称、音量与电池状态.
 */
public class DeviceInfo {

    /** Milliseconds since boot, sleep included. */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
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

    /** Identity of this install: a UUID made on first use and kept in prefs. */
    public static String getOrCreateUuid() {
        SharedPreferences prefs = installPrefs();
        String uuid = prefs.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getInstallIdentity() {
        return getOrCreateUuid();
    }

    /** Device identifier kept earlier, "" when none. */
    public static String getCachedIdentifier() {
        return installPrefs().getString("identifier", "");
    }

    /** Second device identifier kept earlier, "" when none. */
    public static String getCachedDeviceInfoB() {
        return installPrefs().getString("device_b", "");
    }

    /** The system's serial number, "" when unreadable. */
    public static String getSystemPropertyOrEmpty() {
        String serial = Build.SERIAL;
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    public static String getDeviceModelCode() {
        return Build.MODEL;
    }

    public static String getPackageName() {
        return AppHolder.getInstance().getContext().getPackageName();
    }

    /** The app config's app_key, "" when not set. */
    public static String getAppKey() {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        return config == null ? "" : config.get("app_key", "");
    }

    private static SharedPreferences installPrefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    private static Intent batteryStatus() {
        return AppHolder.getInstance().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
