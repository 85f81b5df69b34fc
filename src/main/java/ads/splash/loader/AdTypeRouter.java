/*
 * Routes ad requests to one of six per-format managers, holding them back until the ad SDK has
 * started. startSdk runs AdManager.init at most once while loading. Its main-thread callback
 * routes the saved adConfig, then flushes pendingAds through dispatchLoad. setupAd and requestAd
 * either trigger that start-up or route at once. dispatchLoad queues ads while the SDK is not
 * started, whereas dispatchShow and dispatchAction forward at once by matching the ad's type
 * string.
 */
package ads.splash.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import ads.base.AdConfig;
import ads.base.AdModel;
import app.core.base.sys.log.Logger;

public class AdTypeRouter {

    public static AdTypeRouter instance;
    /**
     * Set when start-up begins and never cleared here. An empty key makes AdManager.init return
     * without calling back, so later startSdk calls are then ignored.
     */
    public boolean loading;

    public BannerAdManager bannerAdManager;
    public ConfiguredAdController configuredAdController;
    public FeedAdController feedAdController;
    public SplashAdManager splashAdManager;
    public RewardVideoAdManager rewardVideoAdManager;
    public FullScreenAdManager fullScreenAdManager;

    /**
     * Holds only the most recent ad from setupAd or requestAd made before start-up; an earlier one
     * is overwritten and never routed.
     */
    public AdConfig adConfig;

    // Ads requested before the SDK is ready, keyed by ad id
    public Map<String, AdConfig> pendingAds = new HashMap<>();


    /**
     * Each manager is created and initialized in turn. The splash manager is a shared singleton,
     * while the others are created per router.
     */
    public AdTypeRouter() {

        bannerAdManager = new BannerAdManager();
        bannerAdManager.init();

        configuredAdController = new ConfiguredAdController();
        configuredAdController.prepare();

        feedAdController = new FeedAdController();
        feedAdController.init();

        splashAdManager = SplashAdManager.getInstance();
        splashAdManager.init();

        rewardVideoAdManager = new RewardVideoAdManager();
        rewardVideoAdManager.init();

        fullScreenAdManager = new FullScreenAdManager();
        fullScreenAdManager.isSupported();

    }
    /**
     * Created on the first call. The constructor's manager setup runs then, not at class load.
     */
    public static AdTypeRouter current() {
        if (instance == null) {
            instance = new AdTypeRouter();
        }
        return instance;
    }


    public void startSdk(String key, String url) {
        if (!AdManager.getInstance().isStarted() && !loading) {
            loading = true;
            AdManager.getInstance().init(key, new AdManager.InitCallback() {
                @Override
                public void onSuccess() {
                    // By the time this runs, started is already true. dispatchLoad below therefore
                    // forwards to the managers instead of queuing again.
                    String sb = Base64DecryptUtils.decrypt(new byte[]{}, 210) + pendingAds.size();
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 186),sb);
                    if (adConfig != null) {
                        routeAd(adConfig, url);
                    }
                    // Flush the ads queued while the SDK was initializing
                    if (pendingAds != null && pendingAds.size() > 0) {
                        // HashMap iteration order is unspecified, so queued ads are loaded in no
                        // particular order, not in request order.
                        for (AdConfig config : pendingAds.values()) {
                            dispatchLoad(config);
                        }
                        pendingAds.clear();
                    }
                }
            });
        }
    }

    /**
     * ad.getKey() is used as the SDK key, and url is kept for routing once start-up completes.
     */
    public void setupAd(AdConfig ad, String url) {
        if (!AdManager.getInstance().isStarted()) {
            this.adConfig = ad;
            startSdk(adConfig.getKey(), url);
        } else {
            routeAd(ad, url);
        }
    }

    public final void routeAd(AdConfig ad, String url) {
        // TextUtils.equals accepts null. Any url other than the one compared here, including null,
        // leads to a feed refresh.
        if (TextUtils.equals(url, HexDecryptUtils.decrypt(new byte[]{}, 104))) {
            splashAdManager.loadAd(ad);
        } else {
            feedAdController.refresh(ad);
        }
    }


    /**
     * Builds a config from four arguments plus two fixed entries. slot is passed as the SDK key
     * and callback as the routing url.
     */
    public void requestAd(String type, String slot, String url, String callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), type);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 16), slot);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), url);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 29), callback);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 63));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 57));
        AdConfig ad = new AdConfig(params);
        if (!AdManager.getInstance().isStarted()) {
            // routed by startSdk once the SDK has started
            this.adConfig = ad;
            startSdk(slot, callback);
        } else {
            routeAd(ad, callback);

        }
    }

    /**
     * The same config goes to all six managers in this order, whatever its type.
     */
    public void releaseAd(AdConfig config) {

        bannerAdManager.release(config);
        configuredAdController.consume(config);
        feedAdController.bind(config);
        splashAdManager.detach(config);
        rewardVideoAdManager.destroyAd(config);
        fullScreenAdManager.destroyAd(config);

    }

    public void dispatchLoad(AdConfig ad) {

        String adType = ad.getType();
        if (!AdManager.getInstance().isStarted()) {
            // The queue is keyed by the id's string form, so a second ad with the same id replaces
            // the first.
            pendingAds.put(ad.getId() + "", ad);
        } else {
            String sb = HexDecryptUtils.decrypt(new byte[]{}, 176) +
                    adType +
                    Base64DecryptUtils.decrypt(new byte[]{}, 230) +
                    ad.getId() +
                    HexDecryptUtils.decrypt(new byte[]{}, 181) +
                    pendingAds.size();
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 74),sb);
            // The first matching type wins, and a type matching none of the branches is silently
            // dropped. A null type throws a NullPointerException on the first equals.
            if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))
                    || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117))
                    || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                feedAdController.load(ad);
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                bannerAdManager.request(ad);
            } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                String sb1 = Base64DecryptUtils.decrypt(new byte[]{}, 149) + adType +
                        Base64DecryptUtils.decrypt(new byte[]{}, 132) +
                        ad.getId() +
                        Base64DecryptUtils.decrypt(new byte[]{}, 167) +
                        ad.getSlot();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 221),sb1);
                fullScreenAdManager.loadInterstitial(ad);
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                String sb3 = HexDecryptUtils.decrypt(new byte[]{}, 246) + adType +
                        HexDecryptUtils.decrypt(new byte[]{}, 232) +
                        ad.getId() +
                        HexDecryptUtils.decrypt(new byte[]{}, 237) +
                        ad.getSlot();
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 242),sb3);
                fullScreenAdManager.loadInterstitial(ad);
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                configuredAdController.apply(ad);
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 58))) {
                splashAdManager.loadAd(ad);
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                String sb2 = HexDecryptUtils.decrypt(new byte[]{}, 254) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 111) + ad.getId() + HexDecryptUtils.decrypt(new byte[]{}, 205) + ad.getSlot();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 102),sb2);
                rewardVideoAdManager.loadRewardVideo(ad);
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                feedAdController.load(ad);
            }

        }

    }

    /**
     * Unlike dispatchLoad, nothing is queued here: the ad is forwarded even if the SDK has not
     * started. An unmatched type does nothing.
     */
    public void dispatchShow(AdConfig ad, AdModel adView) {
        String adType = ad.getType();

        if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 225))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 252))) {
            feedAdController.show(ad, adView);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
            bannerAdManager.loadBanner(ad, adView);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 224))) {
            String sb1 = Base64DecryptUtils.decrypt(new byte[]{}, 65) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 212) + ad.getId() + HexDecryptUtils.decrypt(new byte[]{}, 60) + ad.getSlot();
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 249),sb1);
            fullScreenAdManager.showAd(ad, adView);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
            configuredAdController.show(ad, adView);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 22))) {
            String sb = Base64DecryptUtils.decrypt(new byte[]{}, 150) + adType +
                    Base64DecryptUtils.decrypt(new byte[]{}, 42) +
                    ad.getId() +
                    Base64DecryptUtils.decrypt(new byte[]{}, 211) +
                    ad.getSlot();
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 246),sb);
            fullScreenAdManager.showAd(ad, adView);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
            splashAdManager.loadAd(ad, adView);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
            String sb4 = HexDecryptUtils.decrypt(new byte[]{}, 172) + adType + HexDecryptUtils.decrypt(new byte[]{}, 56) + ad.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 181) + ad.getSlot();
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 60),sb4);
            rewardVideoAdManager.showRewardVideo(ad, adView);
        }

    }

    /**
     * Forwards a close or dismiss to the manager matching the type. Types outside the listed ones
     * are only logged.
     */
    public void dispatchAction(AdConfig ad) {
        String adType = ad.getType();
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 13),HexDecryptUtils.decrypt(new byte[]{}, 69) + adType);
        if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 197))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
            feedAdController.dismiss(ad);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
            bannerAdManager.removeBanner(ad);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
            fullScreenAdManager.dismissAd(ad);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
            configuredAdController.clear(ad);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
            splashAdManager.detach(ad);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 120))) {
            rewardVideoAdManager.closeAd(ad);
        }

    }

    /**
     * Always returns true. args must hold at least one element, or args[0] throws. The null url
     * means any ad saved in adConfig is routed to the feed refresh once start-up completes.
     */
    public boolean checkSupported(String... args) {

        startSdk(args[0], null);
        return true;
    }

    public void onAttach(Activity activity) {

    }

}
