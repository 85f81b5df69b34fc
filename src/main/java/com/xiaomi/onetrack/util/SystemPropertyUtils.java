/*
 * Reads a system property by calling android.os.SystemProperties.get through reflection, returning
 * defaultValue when the result is null or any step fails.
 */
package com.xiaomi.onetrack.util;

/**
 * Reads a system property through android.os.SystemProperties.
 */
public class SystemPropertyUtils {
    public static String get(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String value = (String) properties.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
