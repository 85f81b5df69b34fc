// Stand-in for com.xiaomi.ad.mediation.splashad.MMAdSplash (Xiaomi ad mediation SDK): a splash ad in the given container.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Shows a placeholder splash that ends by itself after the display time, or when the user skips it. */
public class MMAdSplash {
    /** How long the splash stays when the user does nothing. */
    public static final long DISPLAY_MILLIS = 5000;

    private final Activity activity;
    private final String unitId;

    public MMAdSplash(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(unitId)) {
            handler.post(() -> listener.onError(new MMAdError(MMAdError.LOAD_NO_UNIT_ID, "no ad unit id")));
            return;
        }
        if (config.getSplashContainer() == null) {
            handler.post(() -> listener.onError(new MMAdError(MMAdError.SHOW_NO_CONTAINER, "no splash container")));
            return;
        }
        final PlaceholderAd ad = new PlaceholderAd(activity, "Ad " + unitId, "Skip");
        final boolean[] ended = {false};
        final Runnable end = () -> {
            if (!ended[0]) {
                ended[0] = true;
                ad.remove();
                listener.onAdDismissed();
            }
        };
        ad.setOnAdClick(v -> listener.onAdClicked());
        ad.setOnClose(v -> {
            if (!ended[0]) {
                ended[0] = true;
                ad.remove();
                listener.onAdSkip();
            }
        });
        handler.post(() -> {
            config.getSplashContainer().addView(ad, -1, -1);
            listener.onAdShow();
            handler.postDelayed(end, DISPLAY_MILLIS);
        });
    }

    /** What the splash reports. */
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
