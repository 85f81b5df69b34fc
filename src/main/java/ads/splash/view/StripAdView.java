package ads.splash.view;

import android.content.Context;

import ads.nativead.AdController;

/**
 * 原生广告条 (NativeAdBridge: 打开方式 6–8), 按打开方式 (7, 8) 定高度的 ads.nativead.NativeStripView 视图.
 */
public class StripAdView extends ads.nativead.NativeStripView {

    public StripAdView(Context context, AdController adController) {
        super(context, adController);
    }
}
