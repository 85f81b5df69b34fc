/*
 * Drives a LifecycleRegistry for the game Activity: each on* method forwards the matching
 * Lifecycle event, so the Activity must call them in Android's order and return getLifecycle as
 * its own lifecycle. New intents and activity results go to SocialAgentManager, and the back key
 * goes to AdDispatcher's exit flow. maybeShowAd opens the splash ad position at most once, on the
 * first window focus.
 */
package app.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.gardania.social.SocialAgentManager;

import ads.base.AdConfig;
import app.ad.splash.AdHelper;
import app.config.remote2.ConfigStore;
import app.sdk.bridge.AdDispatcher;

/**
 * 游戏 Activity 的生命周期: 推进其 Lifecycle (观察者如 AdDispatcher 随之收到事件), 返回键交给退出流程.
 */
public class LifecycleHelper {

    private final LifecycleRegistry lifecycle;

    private boolean splashChecked;

    public LifecycleHelper(Activity activity) {
        // The Activity must implement LifecycleOwner, or this cast throws ClassCastException.
        lifecycle = new LifecycleRegistry((LifecycleOwner) activity);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // The intent is set first, so later getIntent calls see the new intent.
        activity.setIntent(intent);
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed() {
        AdDispatcher.getInstance().openExitGame();
    }

    /**
     * 第一次得到焦点时: 读广告配置与限制, 开关与每日/总次数 (AdHelper) 放行时打开开屏广告位.
     */
    public void maybeShowAd(boolean hasFocus) {
        // Focus losses are ignored, and after the first gained focus splashChecked stays true for
        // this helper's life.
        if (!hasFocus || splashChecked) {
            return;
        }
        // Set before the checks, so a refused check is not tried again on later focus changes.
        splashChecked = true;
        AdDispatcher.getInstance().updateADCfg();
        String position = ConfigStore.getInstance().getSplashPosition();
        if (AdHelper.shouldShow(true, position, AdConfig.TYPE_SPLASH)) {
            // The impression is counted before openAd, so the daily and total counts rise even if
            // openAd shows nothing.
            AdHelper.recordImpression();
            AdDispatcher.getInstance().openAd(position);
        }
    }
}
