// Stand-in for the WeChat social plugin (a sign-in and social service): agent type 1, signed in on
// login; share and ask show a dialog on the top activity and report what the user picks.
package com.social.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torletor.agent.SocialAgent;

import java.util.HashMap;
import java.util.UUID;

import app.hooks.ResultCallback;
import app.hooks.ResultPayload;
import app.sdk.init.AppHolder;

public class WeChatAgent implements SocialAgent {

    private final HashMap<String, String> userInfo = new HashMap<>();

    private boolean inited;

    private boolean logined;

    @Override
    public void init(Context context, Runnable ready) {
        inited = true;
        ready.run();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public void login(ResultCallback callback) {
        if (!userInfo.containsKey("openid")) {
            userInfo.put("openid", UUID.randomUUID().toString());
        }
        logined = true;
        callback.onResult(getLoginResult());
    }

    @Override
    public void login(int value, ResultCallback callback) {
        login(callback);
    }

    @Override
    public void logout() {
        logined = false;
    }

    @Override
    public ResultPayload getLoginResult() {
        return new ResultPayload(logined ? 0 : 1, logined ? "login" : "not logged in", new HashMap<>(userInfo));
    }

    @Override
    public ResultPayload getUserInfo() {
        return new ResultPayload(0, "user info", new HashMap<>(userInfo));
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        userInfo.putAll(info);
    }

    @Override
    public void updateUserInfo(ResultCallback callback) {
        callback.onResult(getUserInfo());
    }

    @Override
    public void updateUserInfo(ResultCallback callback, int value) {
        callback.onResult(getUserInfo());
    }

    @Override
    public void share(HashMap<String, String> params, ResultCallback callback) {
        ask("Share", String.valueOf(params), new HashMap<>(params), callback);
    }

    @Override
    public void invite(HashMap<String, String> params, ResultCallback callback) {
        ask("Invite", String.valueOf(params), new HashMap<>(params), callback);
    }

    @Override
    public Boolean inviteEnable() {
        return logined;
    }

    @Override
    public void askPeopleForSomething(int requestCode, String[] perms, String title, String message, ResultCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("requestCode", String.valueOf(requestCode));
        ask(title, message, data, callback);
    }

    /** Shows title and message with OK and Cancel; the pick is the result (0 done, 1 cancelled). */
    private void ask(String title, String message, HashMap<String, String> data, ResultCallback callback) {
        Activity top = AppHolder.getInstance().getTopActivity();
        new AlertDialog.Builder(top)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> callback.onResult(new ResultPayload(0, "done", data)))
                .setNegativeButton("Cancel", (dialog, which) -> callback.onResult(new ResultPayload(1, "cancel", data)))
                .show();
    }

    @Override
    public void openWxCustomer(String corpId, String externalId, ResultCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("corpId", corpId);
        data.put("externalId", externalId);
        callback.onResult(new ResultPayload(0, "", data));
    }

    @Override
    public void launchMiniProgram(String userName, String path) {
    }

    @Override
    public void openApplication() {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
