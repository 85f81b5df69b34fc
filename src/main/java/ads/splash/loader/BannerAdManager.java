/*
 * Shows mediation banner ads keyed by the ad config's id. init caps the banner count from app
 * settings. loadBanner posts a delayed doLoadBanner, which builds a bottom-centred container,
 * hands it to the AdModel and starts an MMAdBanner load; the load listener passes the first
 * returned ad to showBanner. Four keyed stores are shared by these steps: banners and containers
 * hold the live SDK object and its view, models holds configs queued by addConfig, and triggerIds
 * holds one trigger id per load until that ad is shown. A loaded ad is shown only while its config
 * is still in the requesting state that request sets.
 */
package ads.splash.loader;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import ads.base.AdConfig;
import ads.base.AdModel;
import ads.sdk.unit.track.show.AdShowTracker;
import app.sdk.init.AppHolder;
import ads.base.util.common.report.AdSettings;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import ads.base.util.common.report.AdSettingsSource;
import app.event.ui.DensityUtils;
import ads.base.util.common.ui.ViewUtils;

public class BannerAdManager {
    /**
     * Count passed to DensityUtils when each banner's width is computed. init sets it to the
     * settings value, lowered to the settings limit when larger; for example 5 with a limit of 3
     * becomes 3. It is 0 until init runs.
     */
    public int maxBanners;
    /**
     * SDK banner per config id, written by doLoadBanner and removed by removeBanner or
     * removeAllBanners.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Container view per config id, kept beside banners so that removal can detach the view from
     * its parent as well.
     */
    public SparseArray<FrameLayout> containers = new SparseArray<>();
    /**
     * Configs filed by addConfig; onAdShow scans this store and then clears it.
     */
    public SparseArray<AdConfig> models = new SparseArray<>();
    /**
     * Trigger id per config id. onAdShow records the show with AdShowTracker only while this map
     * is non-empty, and then drops the shown id.
     */
    public HashMap<Integer, String> triggerIds = new HashMap<>();
    /**
     * Delay that loadBanner passes to HandlerUtils.postDelayed before each load starts.
     */
    public int delayMillis = 0;

    /**
     * Reads the banner count and its limit from AdSettings for the application and always returns
     * true; params are not read.
     */
    public boolean init(String... params) {
        AdSettings settings = AdSettingsSource.getSettings(AppHolder.getInstance().getApplication());
        this.maxBanners = settings.getMaxBanners();
        int maxBannersLimit = settings.getMaxBannersLimit();
        if (this.maxBanners > maxBannersLimit) {
            this.maxBanners = maxBannersLimit;
        }
        return true;
    }

    /**
     * Clears every live banner and container first, then files the config under its id in models
     * and calls close on it. With a null config only the clearing happens.
     */
    public void addConfig(AdConfig config) {
        removeAllBanners();
        if (config != null) {
            if (banners.get(config.getId()) != null) {
                banners.remove(config.getId());
            }
            this.models.put(config.getId(), config);
            config.close();
        }
    }

    public void removeAllBanners() {
        // Walks backwards by index, so removing the current key does not shift entries that are
        // still to be visited.
        for (int i = banners.size() - 1; i >= 0; i--) {
            int key = banners.keyAt(i);
            banners.remove(key);
            // A banner with no stored container is still removed from banners.
            FrameLayout adContainer = containers.get(key);
            if (adContainer != null) {
                ViewUtils.removeFromParent(adContainer);
                containers.remove(key);
            }
        }
    }

    /**
     * Drops the banner, detaches and forgets its container, and removes the config filed under the
     * same id. Any exception, including one from a null config, is swallowed and ends the call at
     * that point.
     */
    public void removeBanner(AdConfig config) {
        try {
            int configId = config.getId();
            this.banners.remove(configId);
            FrameLayout adContainer = containers.get(configId);
            if (adContainer != null) {
                ViewUtils.removeFromParent(adContainer);
                containers.remove(configId);
            }
            this.models.remove(configId);
        } catch (Exception e) {
        }
    }

    /** A banner loads when it is shown (loadBanner needs its container), so a load request only marks it as requesting. */
    public void request(AdConfig config) {
        config.setLoadState(AdConfig.STATE_REQUESTING);
    }

    public void release(final AdConfig config) {
        config.release();
    }

    /**
     * Defers doLoadBanner by delayMillis through HandlerUtils; the posted Runnable keeps the
     * config and model it was given.
     */
    public void loadBanner(final AdConfig adConfig, final AdModel adModel) {
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 55));
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.this.doLoadBanner(adConfig, adModel);
            }
        }, delayMillis);
    }

    /**
     * Builds the container and SDK request and starts the load, then records the banner, container
     * and trigger id under the config id before any load result arrives. With no activity it
     * reports an error and stores nothing.
     */
    public void doLoadBanner(final AdConfig adConfig, final AdModel adModel) {
        Activity activity = adModel.getActivity();
        if (activity == null) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 199));
            adConfig.reportError(HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 47), "", "");
            return;
        }
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 110));
        MMAdConfig bannerConfig = new MMAdConfig();
        // The container is created and given to the AdModel before loading, and the SDK config
        // receives it through setBannerContainer.
        FrameLayout adContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // bottom | center_horizontal
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adContainer.setLayoutParams(params);
        adModel.showInContainer(adContainer, HexDecryptUtils.decrypt(new byte[]{}, 138));
        bannerConfig.supportDeeplink = true;
        // The requested creative size is a fixed 640x100, whatever the screen.
        bannerConfig.imageWidth = 640;
        bannerConfig.imageHeight = 100;
        // The view width depends on maxBanners, so it reflects whatever init stored. For example,
        // a width of 720 px gives a view height of 720*54/360 = 108.
        bannerConfig.viewWidth = DensityUtils.getBannerWidth(activity, this.maxBanners);
        // keep the banner at a 360:54 aspect ratio
        bannerConfig.viewHeight = (bannerConfig.viewWidth * 54) / 360;
        bannerConfig.setBannerContainer(adContainer);
        bannerConfig.setBannerActivity(activity);
        // A new MMAdBanner is created on every call, and onCreate is called on it before load.
        MMAdBanner bannerAd = new MMAdBanner(activity, adConfig.getUnitId());
        bannerAd.onCreate();
        bannerAd.load(bannerConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // onLoaded runs on every successful callback. If the config has left the
                // requesting state by then, the result is reported as an error instead of shown.
                adConfig.onLoaded();
                if (adConfig.getLoadState() != AdConfig.STATE_REQUESTING) {
                    adConfig.reportError(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 73), "", "");
                } else if (ads == null || ads.size() <= 0) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 43));
                    adConfig.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 219), "", "");
                } else {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 38));
                    showBanner(adConfig, ads.get(0));
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // Logs and reports the SDK's error code, external code and message. The stored
                // banner and container stay in their maps.
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 81) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 220) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 101) + error.errorMessage);
                adConfig.reportError(HexDecryptUtils.decrypt(new byte[]{}, 140), "", "" + error.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 155) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 225) + error.errorMessage);
            }
        });
        // These puts run right after load starts, so the maps also hold entries for loads that
        // later fail.
        this.banners.put(adConfig.getId(), bannerAd);
        this.containers.put(adConfig.getId(), adContainer);
        if (this.triggerIds != null) {
            this.triggerIds.put(Integer.valueOf(adConfig.getId()), bannerAd.generateTriggerId());
        }
    }

    /**
     * Shows a loaded ad and routes its callbacks to the config. Clicks are reported, a render
     * failure or dismissal closes the config, and a show updates tracking and processes the filed
     * configs.
     */
    public final void showBanner(final AdConfig adConfig, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 87));
                adConfig.reportClick();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 9));
                // The SDK's int code becomes the code string, and its message becomes the detail.
                adConfig.reportError(HexDecryptUtils.decrypt(new byte[]{}, 8), "", "" + i, s);
                adConfig.close();
            }

            @Override
            public void onAdDismissed() {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 210));
                adConfig.close();
            }

            @Override
            public void onAdShow() {
                String triggerId;
                // The show is reported and marked in AdShowTracker before the trigger-id check, so
                // the mark happens even when no trigger ids remain.
                adConfig.reportShow();
                AdShowTracker.markShown();
                if (BannerAdManager.this.triggerIds != null && BannerAdManager.this.triggerIds.size() > 0) {
                    AdShowTracker.recordShow(adConfig);
                    BannerAdManager.this.triggerIds.remove(Integer.valueOf(adConfig.getId()));
                }
                // Each filed config whose id matches the shown one goes back through addConfig,
                // which clears all live banners and closes that config. Afterwards models is
                // cleared, which drops every other filed config too.
                for (int i = 0; i < BannerAdManager.this.models.size(); i++) {
                    int bannerId = BannerAdManager.this.models.keyAt(i);
                    AdConfig model = BannerAdManager.this.models.get(bannerId);
                    if (model.getId() == adConfig.getId()) {
                        // The string built here is only written to the log.
                        triggerId = HexDecryptUtils.decrypt(new byte[]{}, 18) + bannerId;
                        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 118), triggerId);
                        BannerAdManager.this.addConfig(model);
                    }
                }
                BannerAdManager.this.models.clear();
                // finishShow runs last, after the filed configs are cleared.
                adConfig.finishShow();
            }
        });
    }
}
