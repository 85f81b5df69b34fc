package ads.splash.view;

import android.content.Context;

import ads.nativead.AdController;

/**
 * 原生广告视图 (NativeAdBridge 按广告类别选用); 树中没有它自己的版式, 按原生横幅 (BannerAdView) 展示.
 */
public class OpenTypeBannerAdView extends BannerAdView {

    public OpenTypeBannerAdView(Context context, AdController adController) {
        super(context, adController);
    }
}
