/*
 * Loads and shows a full-screen splash ad through the MMAdSplash mediation SDK and passes its
 * lifecycle events to an AdConfig callback. A lazily created singleton keeps the current listener,
 * ad unit id and container frame as state shared by every call. loadAd stores the listener and
 * then calls loadSplash, which picks an activity, builds the SDK config and the container, and
 * starts the load. Each SDK callback reports to the listener when one is set, and otherwise logs
 * through AdConfig.logError with adId. A missing activity, dismissal, skip and error all end in
 * finishSplash, which completes the listener and removes the container from its parent.
 */
package ads.splash.loader;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ads.base.AdConfig;
import ads.base.AdModel;
import ads.base.AdViewHost;
import ads.base.AdRequestLog;
import ads.sdk.unit.track.show.AdShowTracker;
import app.core.base.sys.log.Logger;
import ads.base.util.common.ui.ViewUtils;
import app.sdk.init.AppHolder;
import app.config.remote2.ConfigStore;

public class SplashAdManager {
    /**
     * Created on the first getInstance call; listener, adId and container are overwritten by each
     * load, so only the latest request is tracked.
     */
    public static SplashAdManager instance;
    /**
     * When null, every event below falls back to AdConfig.logError keyed by adId instead of a
     * callback.
     */
    public AdConfig listener;
    public String adId;
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 115);
    public FrameLayout container;



    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /** The splash is loaded on demand (setListener/loadAd); nothing is set up beforehand. */
    public void init() {
    }

    /**
     * The listener is stored before loading so the SDK callbacks and finishSplash report to it;
     * the listener must be non-null because its ad unit id is read at once.
     */
    public void loadAd(AdConfig listener) {
        this.listener = listener;
        loadSplash(listener.getAdUnitId(), null);
    }

    public void loadAd(AdConfig listener, AdModel model) {
        this.listener = listener;
        loadSplash(listener.getAdUnitId(), model);
    }

    /**
     * With a model, the activity and container placement come from the model; without one, the
     * current activity comes from AppHolder.
     */
    public final void loadSplash(String id, AdModel model) {
        Activity activity = null;
        if (model != null) {
            activity = model.getActivity();
        } else {
            activity = AppHolder.getInstance().getCurrentActivity();
        }
        // No activity means the SDK object can't be built, so the request is reported and finished
        // at once.
        if (activity == null) {

            if (listener != null) {
                listener.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 134), "", "");

            } else {
                AdConfig.logError(Base64DecryptUtils.decrypt(new byte[]{}, 47), AdConfig.AdEvent.LOAD_FAIL, adId);

            }
            finishSplash();
            return;
        }
        adId = id;
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 60), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 206) + adId);
        MMAdSplash splash = new MMAdSplash(activity, adId);
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a 1080 by 1920 portrait creative and allows 6000 ms, that is six seconds, for
        // the splash to load.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);
        // A new frame is made on every load; it is the one finishSplash later detaches.
        container = new FrameLayout(activity);
        // Any failure while filling or attaching the container is only printed and the load still
        // goes ahead; if it throws before setSplashContainer, the config is sent without a
        // container.
        try {
            if (model != null) {
                model.showInContainer(container, HexDecryptUtils.decrypt(new byte[]{}, 12));
            } else {
                // A null view from ConfigStore leaves the frame empty, but the frame is still
                // attached full size under the host view.
                View adView = ConfigStore.getInstance().createView(AppHolder.getInstance().getActivityHolder(), false);
                if (adView != null) container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AdViewHost.getInstance().attach(Base64DecryptUtils.decrypt(new byte[]{}, 180)).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            adConfig.setSplashContainer(container);
            adConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }


        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 162), logTag + HexDecryptUtils.decrypt(new byte[]{}, 29));
        splash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 170), logTag + HexDecryptUtils.decrypt(new byte[]{}, 178));
                // Runs whether or not a listener is set.
                AdShowTracker.markShown();
                AdShowTracker.recordShow(listener);

                if (listener != null) {
                    listener.show();
                    listener.recordExposure();

                } else {
                    AdConfig.logError(HexDecryptUtils.decrypt(new byte[]{}, 252), AdConfig.AdEvent.SHOW, adId);
                    AdConfig.logError(HexDecryptUtils.decrypt(new byte[]{}, 39), AdConfig.AdEvent.EXPOSURE, adId);

                }
            }

            @Override
            public void onAdDismissed() {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 120), logTag + HexDecryptUtils.decrypt(new byte[]{}, 200));

                if (listener != null) {
                    listener.dismiss();
                }
                finishSplash();
            }

            @Override
            public void onAdClicked() {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 102), logTag + HexDecryptUtils.decrypt(new byte[]{}, 73));

                if (listener != null) {
                    listener.click();
                } else {
                    AdConfig.logError(Base64DecryptUtils.decrypt(new byte[]{}, 243), AdConfig.AdEvent.CLICK, adId);

                }
            }

            @Override
            public void onAdSkip() {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 76), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 24));

                if (listener != null) {
                    listener.dismiss();
                }
                finishSplash();
            }

            @Override
            public void onError(MMAdError error) {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 222), logTag + Base64DecryptUtils.decrypt(new byte[]{}, 53) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 96) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 122) + error.errorMessage);
                if (listener != null) {
                    // The SDK error code goes as the third argument, while the external code and
                    // the message are joined into the fourth.
                    listener.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 78), "", String.valueOf(error.errorCode), (HexDecryptUtils.decrypt(new byte[]{}, 138) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 30) + error.errorMessage));
                } else {
                    AdConfig.logError(HexDecryptUtils.decrypt(new byte[]{}, 234), AdConfig.AdEvent.LOAD_FAIL, adId);

                }
                finishSplash();
            }
        });
    }

    /**
     * Does nothing; cleanup happens only through finishSplash.
     */
    public void detach(AdConfig listener) {
    }

    /**
     * Logs the request info and completes the listener, then detaches the container; listener and
     * container are not cleared, so they stay until the next load replaces them.
     */
    public final void finishSplash() {
        if (listener != null) {
            AdRequestLog.getInstance().logEvent(listener.getRequestInfo());
            listener.complete();

        } else {
            AdConfig.logError(HexDecryptUtils.decrypt(new byte[]{}, 250), AdConfig.AdEvent.CLOSE, adId);
        }
        ViewUtils.removeFromParent(container);
    }
}
