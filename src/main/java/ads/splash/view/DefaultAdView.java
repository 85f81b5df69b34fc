/*
 * Adds no behaviour of its own: the constructor only forwards the context and ad controller to its
 * superclass.
 */
package ads.splash.view;

import android.content.Context;

import ads.nativead.AdController;

/**
 * 其余打开方式的原生广告条 (NativeAdBridge), 按打开方式 (1–4, 9–11) 选版式的 app.core.ads.nativead.splash.OpenTypeAdView 视图.
 */
public class DefaultAdView extends app.core.ads.nativead.splash.OpenTypeAdView {

    public DefaultAdView(Context context, AdController adController) {
        super(context, adController);
    }
}
