package com.xiaomi.onetrack.util;

import android.os.Build;

import com.xiaomi.onetrack.OneTrack;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Config and device facts the events and requests carry.
 */
public class ConfigUtils {
    private static volatile Boolean internationalOverride;

    private static final JSONObject appParameters = new JSONObject();

    private static final String instanceIdentity = java.util.UUID.randomUUID().toString();

    /** Whether the server's config switches the named part off. */
    public static boolean isDisabled(String name) {
        return ServerConfig.getInstance().isDisabled(name);
    }

    public static boolean isInternational() {
        if (hasInternationalOverride()) {
            return isOverrideInternational();
        }
        return OneTrack.getConfiguration() != null && OneTrack.getConfiguration().isInternational();
    }

    /** Sets (or with null clears) the app's override of the international flag. */
    public static void setInternationalOverride(Boolean international) {
        internationalOverride = international;
    }

    public static boolean hasInternationalOverride() {
        return internationalOverride != null;
    }

    public static boolean isOverrideInternational() {
        return internationalOverride != null && internationalOverride;
    }

    /** The parameters the app set for every event. */
    public static JSONObject getAppParameters() {
        return appParameters;
    }

    public static String getVersionCode() {
        return AppInfoUtil.getAppVersionCode();
    }

    public static String getVersionName() {
        return AppInfoUtil.getAppVersionName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    /** An id of this OneTrack instance, new at each start of the process. */
    public static String getInstanceIdentity() {
        return instanceIdentity;
    }
}
