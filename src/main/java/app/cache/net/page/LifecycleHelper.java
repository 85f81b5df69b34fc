/*
 * Receives application and Activity lifecycle calls for the payment module and passes the relevant
 * ones to PayAgent. init creates the payment channels, and resume and pause are forwarded to every
 * registered channel. Activity creation, new intents and activity results are accepted but do
 * nothing. The Application is stored from either attach or onCreate, whichever runs last.
 */
package app.cache.net.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * 支付模块的应用与 Activity 生命周期: 初始化时建立支付渠道, Activity 暂停/恢复时转给各渠道.
 */
public class LifecycleHelper {

    private static final LifecycleHelper instance = new LifecycleHelper();

    public Application application;

    /**
     * Stored here only; nothing in this class runs it.
     */
    public Runnable openExitGameCallback;

    public static LifecycleHelper getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    /**
     * Until this runs PayAgent has no channels, so earlier resume and pause calls reach nothing.
     */
    public void init(Context context) {
        PayAgent.getInstance2().init(context);
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        PayAgent.getInstance2().onResume(activity);
    }

    public void activityOnPause(Activity activity) {
        PayAgent.getInstance2().onPause(activity);
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }
}
