package ads.splash.loader;

import ads.base.AdConfig;
import ads.base.AdModel;

/**
 * AdTypeRouter's interstitial: the tree has no interstitial SDK, so it is shown as a native ad (FeedAdController).
 */
public class FullScreenAdManager extends FeedAdController {

    public boolean isSupported() {
        init();
        return true;
    }

    public void loadInterstitial(AdConfig ad) {
        load(ad);
    }

    public void showAd(AdConfig ad, AdModel adView) {
        show(ad, adView);
    }

    public void dismissAd(AdConfig ad) {
        dismiss(ad);
    }

    public void destroyAd(AdConfig config) {
        bind(config);
    }
}
