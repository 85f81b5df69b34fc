package ads.splash.loader;

import ads.base.AdConfig;
import ads.base.AdData;
import ads.base.AdModel;
import ads.base.core.proxy.NativeAdProxy;
import app.sdk.init.AppHolder;

/**
 * AdTypeRouter's feed (native) ads: shown through NativeAdProxy from the native data put for the ad.
 */
public class FeedAdController {

    public void init() {
        NativeAdProxy.getInstance();
    }

    /** Native content comes with the ad, so a load only marks it as requesting. */
    public void load(AdConfig ad) {
        ad.setLoadState(AdConfig.STATE_REQUESTING);
    }

    /** Opens the ad in the top activity. */
    public void refresh(AdConfig ad) {
        show(ad, new AdModel(AppHolder.getInstance().getTopActivity()));
    }

    public void show(AdConfig ad, AdModel adView) {
        if (!(ad instanceof AdData) || !NativeAdProxy.getInstance().dispatchNativeAd((AdData) ad, adView)) {
            ad.onError("show", ad.getSlot(), "", "no view for native ad");
        }
    }

    public void dismiss(AdConfig ad) {
        NativeAdProxy.getInstance().closeNativeAd(ad.getSlot());
    }

    /** Drops the native data kept for the ad. */
    public void bind(AdConfig config) {
        NativeAdProxy.getInstance().removeNativeData(config.getId());
    }
}
