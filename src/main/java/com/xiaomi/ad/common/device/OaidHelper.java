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
public class d {
    public static final String f = null;
    public static volatile d g;
    public i d;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;
    public Class<?> b;
    public Object a;
    public Method c;

    public String e;

    public d(Context context) {
        String pc = Base64DecryptUtils.decrypt(new byte[]{}, 71);
        try {
            b = Class.forName(pc);
            a = b.newInstance();
        } catch (Exception ex) {
        }
        c = a(b, HexDecryptUtils.decrypt(new byte[]{}, 152), Context.class);
        e = a(context);
    }

    private Method a(Class<?> pc, String m, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = pc.getMethod(m, parameterTypes);
        } catch (Exception ex) {
        }
        return method;
    }

    public static d b(Context context) {
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    private i c(Context context) {
        if (d == null) {
            d = new i(context.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 21));
        }
        return d;
    }

    private String a(Context context) {
        if (context == null) {
            return null;
        }
        String oaid = c(context).a(HexDecryptUtils.decrypt(new byte[]{}, 16), (String) null);
        if (oaid == null) {
            oaid = a(context, c);
            c(context).b(HexDecryptUtils.decrypt(new byte[]{}, 179), oaid);
        }
        if (TextUtils.equals(oaid, Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
            return null;
        } else {
            return oaid;
        }
    }

    private String a(Context mContext, Method idMethod) {
        String id = Base64DecryptUtils.decrypt(new byte[]{}, 237);
        if (a != null && idMethod != null) {
            try {
                Object result = idMethod.invoke(a, mContext);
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

    public String a() {
        return e;
    }
}
