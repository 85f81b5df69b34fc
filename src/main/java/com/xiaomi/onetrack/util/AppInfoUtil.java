/*
 * Keeps the library's persistent values in one private SharedPreferences file and reads version
 * facts from PackageManager. Every accessor opens that file through prefs(). Writes use apply(),
 * so later reads in the process see them at once while the disk write happens in the background.
 * The install id and local key are created on first read and kept afterwards. Both of those
 * methods are synchronized, so two first calls in one process cannot create two different values.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.xiaomi.onetrack.app.AppContext;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * OneTrack's kept values in its own preferences: config, its expiry, the secure id cache, app facts.
 */
public class AppInfoUtil {
    /**
     * IdentityHelper uses the same file name for its guid key, so keys added here must not clash
     * with it.
     */
    private static final String PREFS_NAME = "onetrack";

    private static final String KEY_APP_INSTANCE_ID = "app_instance_id";

    private static final String KEY_CONFIG_JSON = "config_json";

    private static final String KEY_CONFIG_EXPIRE_TIME = "config_expire_time";

    private static final String KEY_CONFIG_VERSION = "config_version";

    private static final String KEY_SECURE_CACHE = "secure_cache";

    private static final String KEY_SECURE_CACHE_TIME = "secure_cache_time";

    private static final String KEY_ACTIVE_TIME = "active_time";

    private static final String KEY_LOCAL_KEY = "local_key";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** An id made once for this install of the app. */
    public static synchronized String getAppInstanceId() {
        String id = prefs().getString(KEY_APP_INSTANCE_ID, null);
        // When no id is stored, a random UUID is made and kept. Clearing the app's data removes
        // it, and the next call makes a new one.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_APP_INSTANCE_ID, id).apply();
        }
        return id;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        // Returns empty text rather than null when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // getLongVersionCode joins the major and base version codes into one long, so a plain
        // version code of 42 gives "42".
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo() {
        try {
            Context context = AppContext.getContext();
            // Flags 0 asks only for basic package info. Any failure here makes both version
            // getters return empty text.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigJson() {
        // Empty text means no config has been stored yet.
        return prefs().getString(KEY_CONFIG_JSON, "");
    }

    public static void setConfigJson(String json) {
        prefs().edit().putString(KEY_CONFIG_JSON, json).apply();
    }

    public static long getConfigExpireTime() {
        // 0 is returned when no expiry time has been stored.
        return prefs().getLong(KEY_CONFIG_EXPIRE_TIME, 0);
    }

    public static void setConfigExpireTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_EXPIRE_TIME, time).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    public static String getSecureCache() {
        return prefs().getString(KEY_SECURE_CACHE, "");
    }

    public static void setSecureCache(String value) {
        prefs().edit().putString(KEY_SECURE_CACHE, value).apply();
    }

    public static void setSecureCacheTime(long time) {
        prefs().edit().putLong(KEY_SECURE_CACHE_TIME, time).apply();
    }

    public static void setActiveTime(long time) {
        prefs().edit().putLong(KEY_ACTIVE_TIME, time).apply();
    }

    /** The device-local key of the stored events: 16 random bytes made once and kept. */
    public static synchronized byte[] getLocalKey() {
        String kept = prefs().getString(KEY_LOCAL_KEY, null);
        if (kept != null) {
            // A kept key was stored as Base64 with NO_WRAP, as below, so it decodes back to the
            // same 16 bytes.
            return Base64.decode(kept, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        // 16 random bytes make a 128-bit key, stored as 24 Base64 characters including padding.
        new SecureRandom().nextBytes(key);
        prefs().edit().putString(KEY_LOCAL_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}
