/*
 * Shows one native ad full screen: reads an int ad id from the launching intent, fetches its
 * controller from NativeAdProxy and hands it to a BannerAdView, finishing when the ad is closed.
 */
package com.ads;

import android.app.Activity;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ads.base.AdModel;
import ads.base.core.proxy.NativeAdProxy;
import ads.nativead.AdController;
import ads.splash.view.BannerAdView;
import app.ads.banner.widget.CloseListener;

/**
 * 整页展示一个原生广告 (extra 为广告 id, NativeAdBridge 启动), 广告关闭时结束.
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is -1 when the intent lacks the extra.
        AdController controller = (AdController) NativeAdProxy.getInstance().getNativeData(getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 242), -1));
        if (controller == null) {
            // With no controller for the id, the activity ends at once without showing anything.
            finish();
            return;
        }
        BannerAdView view = new BannerAdView(this, controller);
        view.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        // The close listener is set before the ad shows, so closing the ad always finishes the
        // activity.
        view.showAd(new AdModel(this));
    }
}
