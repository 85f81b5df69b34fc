package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

/**
 * The device's OAID from the system id provider, kept once read; empty where the system has none.
 */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();

    private volatile String oaid;

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Object value = provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context);
            oaid = value == null ? "" : value.toString();
        } catch (Throwable e) {
            oaid = "";
        }
        return oaid;
    }
}
