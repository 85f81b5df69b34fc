// Stand-in for com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener (Xiaomi ad mediation SDK).
package com.xiaomi.ad.mediation.internal.config;

/** The answer to MiMoNewSdk.init. */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
