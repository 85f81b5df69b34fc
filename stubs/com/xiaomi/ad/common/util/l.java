// Stand-in for the Xiaomi ad SDK's system-property helper (com.xiaomi.ad.common.util.l).
package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/**
 * Reads a system property through android.os.SystemProperties.
 */
public class l {

    /**
     * The property's value, "" when unset or unreadable.
     */
    public static String a(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
