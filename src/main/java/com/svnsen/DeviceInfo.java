package com.svnsen;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.sdk.init.AppHolder;

/**
 * 设备信息 (最小形式, 仅实名查询所需的成员; 完整的类由 [config-device] 给出).
 */
public class DeviceInfo {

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

    public static String getDeviceKey() {
        Context context = AppHolder.getInstance().getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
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
}
