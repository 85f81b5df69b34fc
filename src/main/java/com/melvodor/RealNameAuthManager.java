/*
 * Decides at startup whether the user must log in or go through a device real-name check, and when
 * the check applies, asks a server for the device's status and may then show an ad plugin. init
 * does its work once per process because of the static flag. It opens the login screen when login
 * is required. Otherwise, unless the device is rooted or the check is off, it registers an
 * AppHolder callback that starts the query, and schedules a version check one second later. The
 * query runs on a cached worker, writes fields of the reply to PrefsStore, then posts
 * tryShowAuthDialog, which reads stored state back from PrefsStore.
 */
package com.melvodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;
import com.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.session.AccountSession;
import app.account.session.VersionChecker;
import app.sdk.init.AppHolder;
import app.config.remote2.ConfigStore;
import app.core.base.sys.MessageDispatcher;
import app.core.util.cache.store.CacheRegistryHolder;
import notch.inset.api.AdPlugin;
import app.core.base.sys.exec.Task;
import app.core.base.sys.exec.TaskExecutor;
import app.event.config.ApiClient;
import app.event.config.HttpResult;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;
import ad.netcity.report.StringCodec;
import app.ui.core.util.AppUtils;

/**
 * 实名认证管理类
 */
public class RealNameAuthManager {

    /**
     * Static, so it is shared by all instances; init sets it before any other check, so a second
     * call returns at once even when the first call left early.
     */
    public static boolean inited;
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 240);

    /**
     * Maps a stored state string to a yes/no answer: a missing or empty value, the first compared
     * string and any unknown value all give false, and only the second compared string gives true.
     */
    private boolean alreadyDeviceRealName() {
        //判断是否已经实名注册过了
        String realNameState = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 144), "");
        // The "" default passed to PrefsStore makes a missing entry take this branch.
        if (realNameState.isEmpty()) {
            return false;
        } else {
            if (realNameState.equals(HexDecryptUtils.decrypt(new byte[]{}, 212))) {
                return false;
            } else if (realNameState.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                return true;
            }
        }
        return false;
    }

    //-----------------------------------
    private String  getDeviceQueryParams(){
        // The caller appends the returned string to the request URL.
        JSONObject object = new JSONObject();
        // A JSONException from any put is swallowed, so the payload keeps whichever fields were
        // added before the failure.
        try {
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), DeviceInfo.getBrand());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), DeviceInfo.getDeviceModelCode());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), DeviceInfo.getChannel());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 95), DeviceInfo.getOrCreateUuid());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 137), DeviceInfo.getImei());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 229), DeviceInfo.getOaid());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), DeviceInfo.getAndroidId());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), "");
        } catch (JSONException e) {
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 43) + object.toString());
        // Encoding happens after logging, so the log shows the plain JSON while the request
        // carries the StringCodec form.
        return StringCodec.encodeString(object.toString());
    }

    /**
     * Persists the reply's fields only when its state field matches the expected value; a null or
     * empty body is logged and nothing is written.
     */
    private void processBody(String body){
        if (body==null || body.isEmpty()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 100));
            return;
        }
        try {
            JSONObject object = new JSONObject(body);
            // getString throws when the field is absent, which jumps to the catch below, so a
            // reply without it stores nothing.
            String state = object.getString(HexDecryptUtils.decrypt(new byte[]{}, 9));
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 209) + object);
            if (state != null && !state.isEmpty() && state.equals(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                String ak = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 209));
                if (ak != null && !ak.isEmpty()) {
                    PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 90), ak);
                }
                // If this field is missing, the exception skips the age and flag writes even
                // though the string above may already be stored.
                int age = object.getInt(HexDecryptUtils.decrypt(new byte[]{}, 207));
                PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 122), age);
                // Written last, so this flag is true only when both steps above succeeded.
                PrefsStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 105),true);
            } else {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 196)+state);
            }
        } catch (JSONException ex) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 90) + ex.toString());
        }
    }
    /**
     * Sends a request only while the stored token is missing or empty; once a token exists, this
     * method does nothing.
     */
    private void queryDeviceRealNameInfo() {
        String token = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 212), "");
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 128) + token);
        if (token == null || token.isEmpty()) {
            //开始查询
            String url = DeviceInfo.buildUrl(Base64DecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 129))
                    + getDeviceQueryParams();//网络请求参数密文
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 163) + url);
            // The PUT with an empty body runs inside a Task on TaskExecutor's cached pool, not on
            // the caller's thread.
            TaskExecutor.getInstance().executeCached(new Task() {
                @Override
                public void doWork() {
                    HttpResult result = new ApiClient().put(url, "");
                    // Only HTTP 200 continues; a null result or any other code is logged, and
                    // nothing is stored or shown.
                    if (result != null && result.getCode() == 200) {
                        String body = result.getBody();
                        processBody(body);
                        // Runs after processBody has finished its writes, so the posted check
                        // reads the updated preferences.
                        tryShowAuthDialog();
                    } else {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 79));
                    }
                }
            });
        }
    }

    /**
     * Shows the plugin only when debug is enabled, alreadyDeviceRealName is true, the stored age
     * is at least 18 and a plugin is registered; the check runs through MessageDispatcher rather
     * than on the worker thread.
     */
    private void tryShowAuthDialog() {
        MessageDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean isDebug = AppUtils.isDebugEnabled();
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 2) + RealNameAuthManager.this.alreadyDeviceRealName() + Base64DecryptUtils.decrypt(new byte[]{}, 255) + isDebug);
                if (isDebug) {
                    //判断是否已经实名注册过了
                    if (RealNameAuthManager.this.alreadyDeviceRealName()) {
                        // The default 0 means a missing age never passes; a stored 17 shows
                        // nothing, 18 shows the plugin.
                        int age = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 31), 0);
                        if (age >= 18) {
                            AdPlugin adPlugin = CacheRegistryHolder.adPlugin;
                            if (adPlugin !=null) adPlugin.show();
                        }
                    }
                }
            }
        });
    }

//-----------------------------------
    public void init(Context context) {
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 251) + this.inited);
        if (this.inited) {
            return;
        }
        inited = true;
        // Login takes priority: when it is required, the real-name path below is skipped entirely.
        boolean loginRequired   = ConfigStore.getInstance().isLoginRequired();
        boolean realNameRequired = ConfigStore.getInstance().isRealNameRequired();
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 210) + realNameRequired + HexDecryptUtils.decrypt(new byte[]{}, 122) + loginRequired);
        if (loginRequired) {
            try {
                //需要登录
                Intent intent = new Intent();
                intent.setClassName(context, LoginActivity.class.getName());
                // An Activity context can start the login screen directly, and
                // overridePendingTransition(0, 0) drops the transition animation; other contexts
                // need FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable ex) {
                // A failure here is only printed; init still returns, and because inited is
                // already true, it does not retry in this process.
                ex.printStackTrace();
            }
            return;
        }
        //不需要登录
        boolean isRootDevice = AccountSession.isRooted();
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 139) + isRootDevice);
        // Rooted devices and configs without the real-name requirement stop here, so no callback
        // is registered and no version check is scheduled.
        if (isRootDevice || !realNameRequired) return;

        // The query starts only when AppHolder invokes this callback; the result code is not used.
        AppHolder.getInstance().setCallback(new AppHolder.ResultCallback() {
            @Override
            public void onResult(int code) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 252));
                //开始查询认证
                queryDeviceRealNameInfo();
            }
        });

        // The version check is deferred 1000 ms through HandlerUtils; an InterruptedException from
        // it is only printed.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    VersionChecker.getInstance().startVersionCheck(context);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }
}
