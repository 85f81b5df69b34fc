package app.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.gardania.social.SocialAgentManager;

import app.sdk.bridge.AdDispatcher;

/**
 * 游戏 Activity 的生命周期: 推进其 Lifecycle (观察者如 AdDispatcher 随之收到事件), 返回键交给退出流程.
 */
public class LifecycleHelper {

    private final LifecycleRegistry lifecycle;

    public LifecycleHelper(Activity activity) {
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
        activity.setIntent(intent);
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed() {
        AdDispatcher.getInstance().openExitGame();
    }

    public void maybeShowAd(boolean hasFocus) {
        // joined by [ads-mediation]
    }
}
