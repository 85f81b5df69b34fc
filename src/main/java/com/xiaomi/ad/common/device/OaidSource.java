/*
 * Gives the OaidHelper singleton's cached value through the a(Context) override of its superclass.
 * The static a() returns true only when l.a gives a non-empty result for both of its decoded
 * arguments.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.l;

/**
 * 设备ID的内部帮助类，获取 OAID
 */
public class OaidSource extends a {

    public static final String a = null;
    public static final String b = null;

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(HexDecryptUtils.decrypt(new byte[]{}, 219)))
                && !TextUtils.isEmpty(l.a(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
    }

    @Override
    public String a(Context context) {
        return OaidHelper.getInstance(context).getOaid();
    }
}
