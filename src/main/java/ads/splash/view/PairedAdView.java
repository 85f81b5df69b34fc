/*
 * The ad code is resolved in a static helper because the superclass constructor needs a controller
 * before this instance exists.
 */
package ads.splash.view;

import android.content.Context;

import java.util.List;

import ads.base.AdViewHost;
import ads.base.AdData;
import ads.nativead.AdController;

/**
 * 两个原生广告共用一个 code 时的视图 (NativeAdBridge); 树中没有它自己的版式, 按原生横幅展示这组的第一个广告.
 */
public class PairedAdView extends BannerAdView {

    public PairedAdView(Context context, String code) {
        super(context, firstController(code));
    }

    private static AdController firstController(String code) {
        // If the code matches no ads, get(0) throws out of the constructor.
        List<AdData> ads = AdViewHost.getController().findAds(code);
        return (AdController) AdViewHost.getController().findController(ads.get(0));
    }
}
