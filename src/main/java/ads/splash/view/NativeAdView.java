/*
 * Adds nothing to its superclass; the constructor only passes the context and controller through.
 */
package ads.splash.view;

import android.content.Context;

import ads.nativead.AdController;

/**
 * 嵌入游戏画面的原生广告 (NativeAdBridge.openEmbeddedAd), 版面取自配置的 ads.nativead.ConfigLayoutAdView 视图.
 */
public class NativeAdView extends ads.nativead.ConfigLayoutAdView {

    public NativeAdView(Context context, AdController adController) {
        super(context, adController);
    }
}
