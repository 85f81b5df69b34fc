// Stand-in for com.xiaomi.ad.mediation.bannermimo.MMAdBanner (Xiaomi ad mediation SDK): loads one banner.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Loads one placeholder banner for the config's container. */
public class MMAdBanner {
    private final Activity activity;
    private final String unitId;

    public MMAdBanner(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(unitId)) {
            handler.post(() -> listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_UNIT_ID, "no ad unit id")));
            return;
        }
        // Answers at once with one placeholder banner and makes no network request, unlike the
        // real SDK, which fetches its ads from its server.
        handler.post(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, unitId, config))));
    }

    public String generateTriggerId() {
        return UUID.randomUUID().toString();
    }

    /** What a banner load reports. */
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
