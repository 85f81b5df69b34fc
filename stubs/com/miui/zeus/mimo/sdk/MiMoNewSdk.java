// Stand-in for com.miui.zeus.mimo.sdk.MiMoNewSdk (Xiaomi ad mediation SDK): start-up with the app id.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Starts the SDK for an app id; the answer comes on the main thread, and a started SDK stays started. */
public class MiMoNewSdk {
    private static boolean initSuccess;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(-1);
                    return;
                }
                initSuccess = true;
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
