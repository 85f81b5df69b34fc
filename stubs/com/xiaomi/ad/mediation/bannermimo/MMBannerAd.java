// Stand-in for com.xiaomi.ad.mediation.bannermimo.MMBannerAd (Xiaomi ad mediation SDK): one loaded banner.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Puts a placeholder banner into the config's container; reports show, click and the user's close. */
public class MMBannerAd {
    private final Activity activity;
    private final String unitId;
    private final MMAdConfig config;

    MMBannerAd(Activity activity, String unitId, MMAdConfig config) {
        this.activity = activity;
        this.unitId = unitId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.getBannerContainer() == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        final PlaceholderAd ad = new PlaceholderAd(activity, "Banner " + unitId, "Close");
        ad.setOnAdClick(v -> listener.onAdClicked());
        ad.setOnClose(v -> {
            ad.remove();
            listener.onAdDismissed();
        });
        config.getBannerContainer().addView(ad, config.viewWidth > 0 ? config.viewWidth : -1,
                config.viewHeight > 0 ? config.viewHeight : -2);
        listener.onAdShow();
    }

    /** What a shown banner reports. */
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();

        void onAdShow();
    }
}
