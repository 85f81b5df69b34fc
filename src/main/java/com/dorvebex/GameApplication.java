/*
 * Starts the app's services: attachBaseContext fills the AppHolder registry from ClassHolder,
 * looks up the analytics, boot, ad, tracking and pay services and calls their attach hooks.
 * onCreate sets up both preference stores, registers this object for activity callbacks, then runs
 * each service's create hooks in a fixed order and finally BootInitializer. The activity callbacks
 * forward each event to the services that take it. The fields are set in attachBaseContext, so
 * they are null until then, and onCreate relies on that method having run first, as Android
 * guarantees.
 */
package com.dorvebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lansato.holder.ClassHolder;

import ad.netcity.report.PrefsHelper;
import ad.netcity.report.PrefsStore;
import app.boot.core.sys.inset.api.BootLifecycle;
import app.core.base.sdk.service.AnalyticsService;
import app.sdk.init.AppHolder;
import notch.inset.api.PayLifecycle;
import notch.inset.api.BootInitializer;
import notch.inset.api.AppLifecycleListener;
import notch.inset.api.AdLifecycle;

/**
 * 应用入口: 建立服务注册表与应用配置, 启动各 @ServiceImpl 服务, 并把 Activity 生命周期转给它们.
 */
public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in attachBaseContext; onCreate and the activity callbacks assume it is set.
     */
    private AppLifecycleListener analytics;

    private BootLifecycle boot;

    private AdLifecycle ads;

    private AnalyticsService tracking;
    private PayLifecycle pay;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // The registry must be filled before any service lookup below can return an
            // implementation.
            AppHolder.getInstance().init(this, new ClassHolder().registries);
        } catch (Exception e) {
            // A failed registry setup aborts app start with an unchecked exception.
            throw new IllegalStateException(e);
        }
        analytics = AppHolder.instance.get(AppLifecycleListener.class);
        boot = AppHolder.instance.get(BootLifecycle.class);
        ads = AppHolder.instance.get(AdLifecycle.class);
        tracking = AppHolder.instance.get(AnalyticsService.class);
        analytics.onApplicationAttachBaseContext(this, base);
        boot.onAttachBaseContext(this, base);
        ads.applicationAttachBaseContext(this, base);
        tracking.applicationAttachBaseContext(this, base);
        // The pay service is looked up only after the other services' first attach round.
        pay = AppHolder.instance.get(PayLifecycle.class);
        analytics.onApplicationAttachBaseContext(this, base);
        boot.onAttachBaseContext(this, base);
        ads.applicationAttachBaseContext(this, base);
        pay.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are ready before any service's create hook runs.
        PrefsHelper.initPrefs(this);
        PrefsStore.init(this);
        // Registered before the service hooks, so activities created later reach the forwarding
        // methods below.
        registerActivityLifecycleCallbacks(this);
        analytics.warmUp();
        analytics.onApplicationCreate(this);
        analytics.onInit(this);
        boot.ensureInitialized();
        boot.onApplicationCreate(this);
        boot.init(this);
        ads.prepare();
        ads.onApplicationCreated(this);
        ads.init6(this);
        tracking.initInstance();
        tracking.applicationOnCreate(this);
        tracking.init(this);
        pay.warmUp();
        pay.onCreate(this);
        pay.init2(this);
        // Looked up only here, so its hooks run after every other service's.
        BootInitializer bootInit = AppHolder.instance.get(BootInitializer.class);
        bootInit.onApplicationCreate(this);
        bootInit.init(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        analytics.onActivityCreate(activity);
        boot.onActivityCreated(activity);
        ads.activityOnCreate(activity);
        tracking.activityOnCreate(activity);
        pay.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the ad service receives the start event.
        ads.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analytics.onActivityResume(activity);
        boot.onActivityResumed(activity);
        ads.onActivityResumed(activity);
        tracking.activityOnResume(activity);
        pay.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        analytics.onActivityPause(activity);
        boot.onActivityPaused(activity);
        ads.onActivityPaused(activity);
        tracking.activityOnPause(activity);
        pay.onActivityPaused(activity);
    }

    /**
     * Stop and save-state events are forwarded to no service.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the analytics service receives the destroy event.
        analytics.onActivityDestroy(activity);
    }
}
