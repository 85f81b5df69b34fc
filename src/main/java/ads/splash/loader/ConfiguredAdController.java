package ads.splash.loader;

import ads.base.AdConfig;

/**
 * AdTypeRouter's config-described native ad type: shown as a native ad (FeedAdController).
 */
public class ConfiguredAdController extends FeedAdController {

    public void prepare() {
        init();
    }

    public void apply(AdConfig ad) {
        load(ad);
    }

    public void clear(AdConfig ad) {
        dismiss(ad);
    }

    public void consume(AdConfig config) {
        bind(config);
    }
}
