// Stand-in for com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo (Xiaomi ad mediation SDK): loads a reward video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/** Loads one placeholder reward video for a unit id. */
public class MMAdRewardVideo {
    private final Application application;
    private final String unitId;

    public MMAdRewardVideo(Application application, String unitId) {
        this.application = application;
        this.unitId = unitId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(unitId)) {
            handler.post(() -> listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.LOAD_NO_UNIT_ID, "no ad unit id")));
            return;
        }
        handler.post(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(unitId, config)));
    }

    /** What a reward video load reports. */
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
