/*
 * Contract a social plugin implements. It covers readiness (init with a ready callback, isSupport,
 * isInited), login, user info, sharing and invitation, whose results arrive through
 * ResultCallback, and helpers for permissions, customer chat and mini programs. It also has hooks
 * named after the Activity callbacks, so a host can pass lifecycle and result events to the plugin
 * with the Activity that received them.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.hooks.ResultCallback;
import app.hooks.ResultPayload;

/**
 * 社交插件 (登录、分享、邀请、小程序、客服): SocialAgentManager 按配置中的类名加载.
 */
public interface SocialAgent {

    /** Prepares the agent; it calls ready once it can serve. */
    void init(Context context, Runnable ready);

    int getType();

    boolean isSupport();

    boolean isInited();

    boolean isLogined();

    void login(ResultCallback callback);

    /**
     * An overload that takes an extra int; what the int means is up to each implementation.
     */
    void login(int value, ResultCallback callback);

    void logout();

    ResultPayload getLoginResult();

    ResultPayload getUserInfo();

    void setUserInfo(HashMap<String, String> userInfo);

    void updateUserInfo(ResultCallback callback);

    void updateUserInfo(ResultCallback callback, int value);

    void share(HashMap<String, String> params, ResultCallback callback);

    void invite(HashMap<String, String> params, ResultCallback callback);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for an implementation
     * returning null.
     */
    Boolean inviteEnable();

    void askPeopleForSomething(int requestCode, String[] perms, String title, String message, ResultCallback callback);

    void openWxCustomer(String corpId, String externalId, ResultCallback callback);

    void launchMiniProgram(String userName, String path);

    void openApplication();

    /**
     * Each hook from onCreate through onActivityResult has the same name and arguments as the
     * Activity callback, plus the Activity itself.
     */
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
