// Stand-in for com.xiaomi.ad.mediation.MMAdConfig (Xiaomi ad mediation SDK): the request settings the project sets.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

/** Settings of one ad request: sizes, reward, orientation and where the ad is shown. */
public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int videoOrientation = Orientation.ORIENTATION_VERTICAL;
    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int sloganColor;

    Activity rewardVideoActivity;
    Activity bannerActivity;
    Activity splashActivity;
    FrameLayout bannerContainer;
    FrameLayout splashContainer;

    public void setRewardVideoActivity(Activity activity) {
        this.rewardVideoActivity = activity;
    }

    public void setBannerContainer(FrameLayout container) {
        this.bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        this.bannerActivity = activity;
    }

    public void setSplashActivity(Activity activity) {
        this.splashActivity = activity;
    }

    public void setSplashContainer(FrameLayout container) {
        this.splashContainer = container;
    }

    public Activity getRewardVideoActivity() {
        return rewardVideoActivity;
    }

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    /** Video orientations. */
    public static class Orientation {
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_HORIZONTAL = 2;
    }
}
