/*
 * Process-wide singleton that works out the OAID once, in its constructor. It loads a provider
 * class and instance by reflection, looks up a method taking a Context, and then calls loadOaid.
 * loadOaid first looks in getPrefs; if that gives null, it calls the provider through queryOaid
 * and passes the result to b. One specific decoded value is turned into null. getOaid only returns
 * this cached result.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

/**
 * 通过反射获取 Oaid，并缓存到本地存储
 */
public class OaidHelper {
    public static final String f = null;
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    public static volatile OaidHelper instance;
    public i prefs;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;
    public Class<?> providerClass;
    public Object provider;
    public Method idMethod;

    public String oaid;

    /**
     * Order matters: the provider and idMethod must exist before loadOaid, because queryOaid uses
     * both.
     */
    public OaidHelper(Context context) {
        String pc = Base64DecryptUtils.decrypt(new byte[]{}, 71);
        try {
            providerClass = Class.forName(pc);
            // Needs an accessible no-argument constructor; any failure leaves provider, and
            // possibly providerClass, null.
            provider = providerClass.newInstance();
        } catch (Exception ex) {
        }
        idMethod = findMethod(providerClass, HexDecryptUtils.decrypt(new byte[]{}, 152), Context.class);
        oaid = loadOaid(context);
    }

    private Method findMethod(Class<?> pc, String m, Class<?>... parameterTypes) {
        Method method = null;
        try {
            // Every exception is swallowed, including a NullPointerException when the class failed
            // to load, so the result can be null.
            method = pc.getMethod(m, parameterTypes);
        } catch (Exception ex) {
        }
        return method;
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    private i getPrefs(Context context) {
        if (prefs == null) {
            // Built lazily from the application context, so no Activity is held here.
            prefs = new i(context.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 21));
        }
        return prefs;
    }

    private String loadOaid(Context context) {
        // A null context on the first getInstance call leaves oaid null for the whole process,
        // because the constructor runs only once.
        if (context == null) {
            return null;
        }
        String oaid = getPrefs(context).a(HexDecryptUtils.decrypt(new byte[]{}, 16), null);
        if (oaid == null) {
            // The query result is passed to b whatever it is, including either fallback value from
            // queryOaid.
            oaid = queryOaid(context, idMethod);
            getPrefs(context).b(HexDecryptUtils.decrypt(new byte[]{}, 179), oaid);
        }
        // One decoded constant is reported to callers as null instead of being returned.
        if (TextUtils.equals(oaid, Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
            return null;
        } else {
            return oaid;
        }
    }

    private String queryOaid(Context mContext, Method idMethod) {
        String id = Base64DecryptUtils.decrypt(new byte[]{}, 237);
        // A missing provider or method gives one fallback value. A failed call, or a result that
        // is not a String, keeps the default assigned above.
        if (provider != null && idMethod != null) {
            try {
                Object result = idMethod.invoke(provider, mContext);
                if (result instanceof String) {
                    id = (String) result;
                }
            } catch (Exception ex) {
                MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 207), ex);
            }
        } else {
            id = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        }
        return id;
    }

    public String getOaid() {
        return oaid;
    }
}
