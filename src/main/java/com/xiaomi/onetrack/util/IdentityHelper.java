/*
 * Gives one random UUID per install. It is created on the first getGuid call and kept under the
 * guid key in the same preferences file that AppInfoUtil uses.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.app.AppContext;

import java.util.UUID;

/**
 * The globally unique id of this install, made once and kept.
 */
public class IdentityHelper {
    private static final IdentityHelper INSTANCE = new IdentityHelper();

    private static final String PREFS_NAME = "onetrack";

    private static final String KEY_GUID = "guid";

    public static IdentityHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the single instance, so concurrent first calls in one process cannot each
     * make and keep a different guid.
     */
    public synchronized String getGuid() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String guid = prefs.getString(KEY_GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }
}
