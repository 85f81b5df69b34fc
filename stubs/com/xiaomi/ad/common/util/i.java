// Stand-in for the Xiaomi ad SDK's preferences wrapper (com.xiaomi.ad.common.util.i).
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file: a(key, default) reads a string, b(key, value) writes one.
 */
public class i {

    private final SharedPreferences prefs;

    public i(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String a(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
