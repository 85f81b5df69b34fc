/*
 * Connects the app's PayChannel framework to the MiCommplatform game SDK. init reads the app id
 * and key, registers the exit and init callbacks, starts an order poller every 200 ms and
 * schedules an overlay banner. The poller's callback checks a feature flag and, on the launcher or
 * configured activity, drives loginUser. A successful login stores uid and sessionId, sets
 * directPayMode and sends a signed report on a background thread. pay either pays at once when
 * directPayMode is set or logs in first. startDirectPay then builds a MiBuyInfo, and launchUniPay
 * hands it to PayResultListener. The public flags below are shared among SDK callbacks, the poller
 * thread and UI posts.
 */
package com.xiaomi.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.pay.channel.PayChannel;
import com.alvatra.analytics.AnalyticsFacade;
import com.svnsen.DeviceInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.cache.net.page.PayParams;
import app.cache.net.page.CallbackDispatcher;
import app.cache.net.page.LifecycleHelper;
import app.cache.net.page.PayAgent;
import app.cache.net.dispatch.UserInfo;
import app.cache.net.dispatch.UserInfoStore;
import app.data.model.entry.PayResult;
import app.boot.impl.ParamSigner;
import app.boot.impl.ForegroundWatcher;
import app.cache.net.OrderPoller;
import app.boot.impl.TaskCallback;
import app.core.base.sys.MessageDispatcher;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import app.sdk.init.AppHolder;
import app.config.remote2.ConfigStore;
import app.cache.ui.ad.OverlayLayer;
import app.ui.core.util.AppUtils;
import app.ui.core.widget.LoadingDotsDrawable;

/**
 * 小米支付渠道
 * 
 */
public class XiaomiPayChannel extends PayChannel {

    // 服务器相关
    public String appId = null;
    /**
     * Both are null until init fills them from PayAgent; sendReport sends appId and signs with
     * appKey, so it depends on init having run.
     */
    public String appKey = null;

    // 登录相关
    public boolean userLoggedIn = false;
    /**
     * uid and sessionId are set only on a successful login, together with directPayMode, which the
     * shown code never clears; sessionId may be null.
     */
    public String uid = null;
    public String sessionId = null;

    // 支付状态
    public boolean directPayMode = false; // 登录成功后可直接支付
    /**
     * Set while the SDK exit dialog is open so exitGameCallback ignores repeat requests; onExit,
     * onResume and onDestroy clear it.
     */
    public boolean resumePending = false;

    /**
     * Gate read by showBanner; the poll callback and verifyCaller clear it when the banner must
     * stay hidden.
     */
    public boolean bannerEnabled = true;
    /**
     * Created lazily by showBanner from OverlayLayer and may stay null, so hideBanner checks it
     * when its task runs.
     */
    public FrameLayout bannerLayout;

    // 订单轮询
    public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);
    /**
     * One ForegroundWatcher reused by startRefreshTask and stopped by stopScheduler; it runs on
     * refreshScheduler, a different thread from the poller's.
     */
    public ForegroundWatcher   refreshTask;
    public ScheduledExecutorService refreshScheduler = Executors.newScheduledThreadPool(1);

    public static final String                 RESERVED_TAG    = Base64DecryptUtils.decrypt(new byte[]{}, 31);
    /**
     * Values returned by getPayAttribute and getPayType.
     */
    public static final int                PAY_ATTRIBUTE    = 3;
    public static final int                PAY_TYPE   = 106;
    /**
     * Shared poller: registerOrderPoll sets its callback, init schedules it and initCallback marks
     * it finished.
     */
    public OrderPoller orderPoller = new OrderPoller();

    
    
    public static final String RESERVED_VALUE   = HexDecryptUtils.decrypt(new byte[]{}, 35);
    /**
     * Not final; sendReport reads it when the report thread runs.
     */
    public static String       serverUrl  = Base64DecryptUtils.decrypt(new byte[]{}, 92);
    /*****************************************************************
     * 重写方法 Start
     *****************************************************************/
    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public String getFeeInfoFileName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 217);
    }

    @Override
    public boolean init(Context context) {
        // Once isInited reports true, repeat calls return before keys are re-read or a second
        // poller schedule is added.
        if (isInited()) {
            return true;
        }

        appId = PayAgent.getInstance2().extractPayValue(Base64DecryptUtils.decrypt(new byte[]{}, 79));
        appKey = PayAgent.getInstance2().extractPayValue(Base64DecryptUtils.decrypt(new byte[]{}, 199));

        // String.replace removes every occurrence of the given text from the configured value;
        // null or empty values are left unchanged.
        if (appId != null && appId.length() > 0) {
            appId = appId.replace(HexDecryptUtils.decrypt(new byte[]{}, 177),"");
        }
        if (appKey != null && appKey.length() > 0) {
            appKey = appKey.replace(Base64DecryptUtils.decrypt(new byte[]{}, 18),"");
        }
        // 初始化小米,同意协议
        MiCommplatform.getInstance().onUserAgreed(AppHolder.getInstance().getActivity());
        LifecycleHelper.getInstance().setOpenExitGameCallback(exitGameCallback);
        AppHolder.getInstance().setResultCallback(initCallback);
        // The poll callback must be set before scheduling, because the first run starts with zero
        // initial delay; each later run starts 200 ms after the previous one ends.
        registerOrderPoll();
        ScheduledFuture<?> future = pollScheduler.scheduleWithFixedDelay(orderPoller, 0l, 200l, TimeUnit.MILLISECONDS);
        orderPoller.setFuture(future);

        // The banner appears 2 s later unless bannerEnabled has been cleared by then.
        scheduleBannerShow();

        // The poller and banner timer are already running whether or not the fee info loads; only
        // a successful load calls onInitFinish.
        if (initFeeInfo(context)) {
            onInitFinish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 退出游戏回调.
     * 逻辑:已登录过则弹出小米退出界面;否则直接显示退出对话框
     */
    public Runnable exitGameCallback = new Runnable() {

        @Override
        public void run() {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{},204), Base64DecryptUtils.decrypt(new byte[]{}, 200) + resumePending);
            // While the SDK exit dialog is pending, further exit requests do nothing until onExit,
            // onResume or onDestroy clears the flag.
            if (resumePending) {
                return;
            }

            // Only a user who has logged in (directPayMode) gets the SDK exit dialog; otherwise
            // PayAgent's logout dialog is shown directly.
            if (directPayMode) {
                resumePending = true;
                MiCommplatform.getInstance().miAppExit(AppHolder.getInstance().getActivity(),
                        new OnExitListner() {
                            @Override
                            public void onExit(int code) {
                                Logger.log(HexDecryptUtils.decrypt(new byte[]{},16), Base64DecryptUtils.decrypt(new byte[]{},221) + code + Base64DecryptUtils.decrypt(new byte[]{},66) + directPayMode);
                                // Cleared first, so any code, including ones neither branch
                                // handles, lets the next exit request through.
                                resumePending=false;
                                // For 10001 the refresh task is stopped before the app exits; for
                                // -18006 PayAgent's dialog is shown; any other code does nothing
                                // more.
                                if (code == 10001)
                                {
                                    Logger.log(HexDecryptUtils.decrypt(new byte[]{},138),Base64DecryptUtils.decrypt(new byte[]{},220));
                                    stopScheduler();
                                    AppUtils.exitApp(AppHolder.getInstance().getActivity());
                                } else if (code == -18006) {
                                    startChannel();
                                }
                            }
                        });
                return;
            }
            startChannel();
        }
    };

    public AppHolder.ResultCallback initCallback = new AppHolder.ResultCallback() {
		@Override
		public void onResult(int result) {
			Logger.log(HexDecryptUtils.decrypt(new byte[]{},222), Base64DecryptUtils.decrypt(new byte[]{},221));
			// Marks the poller finished whatever result value arrives.
			orderPoller.setFinished(true);
		}
	};

    @Override
    public void onDestroy(Activity activity){
        super.onDestroy(activity);
        // Resetting here lets a recreated activity start the exit flow again.
        resumePending=false;    
    }
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    };

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Back in the activity, the exit dialog is gone, so the guard is released.
        if (resumePending) {
            resumePending = false;
        }

    };

    @Override
    public void pay(final Activity activity, final PayParams payParams) {

        // Before init completes, the payment fails at once with code -2 and no SDK call.
        if (!isInited()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},163), HexDecryptUtils.decrypt(new byte[]{},32));
            payParams.setCode(-2);
            onPayFinish(payParams);
            return;
        }

        // After one successful login, directPayMode stays set, so later payments skip the login
        // step.
        if (directPayMode) // 登录过一次后,可以直接进行支付
        {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{},19),
                    Base64DecryptUtils.decrypt(new byte[]{},197));
            startDirectPay(activity, payParams, true);
        } else if (!directPayMode) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},47),
                    Base64DecryptUtils.decrypt(new byte[]{},156));
            loginUser(activity, new LoginCallback() {

                @Override
                public void onSuccess(String data) {
                    startDirectPay(activity, payParams, true);
                }

                @Override
                public void onFailure(int code, String message) {
                    // A failed login ends the payment with code 1; loginUser delivers this about 1
                    // s after the SDK result.
                    payParams.setSubject(HexDecryptUtils.decrypt(new byte[]{},65));
                    payParams.setCode(1);
                    onPayFinish(payParams);
                }
            });
        }
    }

    /****************************************************************
     * 重写方法 END
     *****************************************************************/

    /**
     * 注册轮询调用
     */
    public final void registerOrderPoll() {
        orderPoller.setCallback(new TaskCallback() {

            @Override
            public void run() {

                // Each poller run re-reads the flag. When it is enabled, login is tried on the
                // current activity; when disabled, the banner is hidden and result code 2 is
                // posted.
                boolean flag = AppUtils.isFeatureEnabled();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{},202), HexDecryptUtils.decrypt(new byte[]{},233) + flag);
                if (flag) {
                    bannerEnabled = true;
                    Activity act = AppHolder.getInstance().getActivity();
                    verifyCaller(act);
                } else {
                    bannerEnabled = false;
                    hideBanner();
                    postPayResult(HexDecryptUtils.decrypt(new byte[]{},243), 2);
                }
            }
        });
    }

    /**
     * Result of loginUser: onSuccess runs on the activity's UI thread with an empty string, and
     * onFailure runs about 1 s after a non-zero result other than -18006.
     */
    public interface LoginCallback {
        void onSuccess(String data);

        void onFailure(int code, String message);
    }

    public final void hideBanner() {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{},225), HexDecryptUtils.decrypt(new byte[]{},168) +bannerEnabled +Base64DecryptUtils.decrypt(new byte[]{},26) + bannerLayout);

        // bannerLayout is read inside the posted task, so a layout created after this call is
        // still hidden.
        MessageDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (bannerLayout == null){
                    return;
                }
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{},234), HexDecryptUtils.decrypt(new byte[]{},144));
                bannerLayout.removeAllViews();
                bannerLayout.setVisibility(View.GONE);
            }
        });

    }

    public final void loginUser(final Activity activity, final LoginCallback callback) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{},229), Base64DecryptUtils.decrypt(new byte[]{},205));
        // Every login attempt schedules the refresh task again.
        startRefreshTask();
        Logger.log(HexDecryptUtils.decrypt(new byte[]{},107),
                Base64DecryptUtils.decrypt(new byte[]{},156));
        AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{},138));

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{},177), HexDecryptUtils.decrypt(new byte[]{},160) + code);
                switch (code) {
                    case 0:
                    	Logger.log(Base64DecryptUtils.decrypt(new byte[]{},185), HexDecryptUtils.decrypt(new byte[]{},158));
                        // Success posts result 0 before publishing the user record or calling
                        // back, so dispatch listeners see it first.
                        postPayResult(Base64DecryptUtils.decrypt(new byte[]{},32), 0);
                        // The user record is published only when the account has a non-empty uid.
                        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUid())) {
                            UserInfo usrInfo = new UserInfo();
                            usrInfo.setId(accountInfo.getUid());
                            usrInfo.setName(accountInfo.getNikename());
                            usrInfo.setValue(accountInfo.getSessionId());
                            Logger.log(HexDecryptUtils.decrypt(new byte[]{},110), HexDecryptUtils.decrypt(new byte[]{},236) + usrInfo.toString());
                            UserInfoStore.getInstance().onEvent(usrInfo);
                        }
                        hideBanner();
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{},98), HexDecryptUtils.decrypt(new byte[]{},159));
                        AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(),
                                HexDecryptUtils.decrypt(new byte[]{},241));
                        uid = accountInfo.getUid();
                        sessionId = accountInfo.getSessionId(); // 获取的sessionid.没有就是null
                        // Setting this makes pay skip login and makes exitGameCallback show the
                        // SDK exit dialog.
                        directPayMode = true; // 开启
                        // runOnUiThread makes onSuccess always run on the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });
                        // Started after uid and sessionId are assigned, so the report thread reads
                        // the new values.
                        sendReport();
                        break;
                    // -18006 posts no result and calls neither callback method.
                    case -18006:
                        break;
                    // Cases fall through: -102 posts three code-1 results (its own text, then the
                    // -12 text, then the default text), -12 posts two, and any other code posts
                    // one, before the shared failure handling.
                    case -102:
                        postPayResult(Base64DecryptUtils.decrypt(new byte[]{},116), 1);
                        // 继续往下执行
                    case -12:
                    	postPayResult(Base64DecryptUtils.decrypt(new byte[]{},252), 1);
                        // 继续往下执行
                    default:
                        postPayResult(HexDecryptUtils.decrypt(new byte[]{},95), 1);

                        // userLoggedIn is true only while a failure callback is pending; a second
                        // failure within that 1 s posts its results but schedules no second
                        // callback.
                        if (callback != null && !userLoggedIn) {
                            userLoggedIn = true;

                            HandlerUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared before onFailure, so a retry started from the
                                    // callback, as verifyCaller does, can schedule its own
                                    // failure.
                                    userLoggedIn = false;
                                    callback.onFailure(code, Base64DecryptUtils.decrypt(new byte[]{},222) + code);
                                }
                            }, 1000L);
                        }
                        break;
                }
            }
        });

    }

    /**
     * 获取包名对应的app启动的取得兴趣activity
     * 
     * @param context
     * @param pkgName
     * @return
     */
    public final String findLauncherActivity(Context context, String pkgName) {
        PackageInfo pi = null;
        try {
            // A missing package is printed and leads to a null result.
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return null;
        }

        // setPackage limits the query to this package's own activities.
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{},109), null);
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{},153));
        intent.setPackage(pi.packageName);

        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo2 : apps) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},132), Base64DecryptUtils.decrypt(new byte[]{},220) + resolveInfo2);
        }
        Iterator<ResolveInfo> iterator = apps.iterator();
        // The first resolved activity is used; when none resolves, null is returned.
        ResolveInfo resolveinfo = iterator.hasNext() ? iterator.next() : null;
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            return className;
        }
        return null;
    }

    /**
     * 直接支付
     * 
     * @param activity
     * @param payParams
     */
    public final void startDirectPay(Activity activity, final PayParams payParams, boolean appKey) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{},244), HexDecryptUtils.decrypt(new byte[]{},53) + payParams);

        String payCode = payParams.getOrderNo();
        // The order number is sent as the product code, so a null one fails with -3 before any SDK
        // call.
        if (payCode == null) {
            payParams.setCode(-3);
            onPayFinish(payParams);
            return;
        }
        // cpUserInfo joins install identity, IMEI and product name with fixed separators and
        // travels with the purchase.
        String cpUserInfo =DeviceInfo.getInstallIdentity() + Base64DecryptUtils.decrypt(new byte[]{},201) + DeviceInfo.getImei() + HexDecryptUtils.decrypt(new byte[]{},86) + payParams.getProductName();
        
        
        MiBuyInfo mBuyInfo = new MiBuyInfo();
        // getReturnUrl becomes the cp order id; on success PayResultListener reports the same
        // value through reportOrder.
        mBuyInfo.setCpOrderId(payParams.getReturnUrl());
        mBuyInfo.setProductCode(payCode);
        mBuyInfo.setCount(1);
        mBuyInfo.setCpUserInfo(cpUserInfo);

        Logger.log(HexDecryptUtils.decrypt(new byte[]{},121),
                Base64DecryptUtils.decrypt(new byte[]{},181) + payParams.getReturnUrl());
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{},47),
                HexDecryptUtils.decrypt(new byte[]{},189) + cpUserInfo);

        // true allows PayResultListener one re-login and retry on -102.
        launchUniPay(activity, payParams, mBuyInfo, true);
    }

    public final void launchUniPay(final Activity activity, final PayParams payParams, final MiBuyInfo mBuyInfo, final boolean isDirectPayId) {
        // A new listener for each launch carries this MiBuyInfo, so the retry resubmits the same
        // purchase.
        MiCommplatform.getInstance().miUniPay(activity, mBuyInfo, new PayResultListener(this, payParams, isDirectPayId, activity, mBuyInfo));
    }


    /**
     * 发送上报服务器
     */
    public final void sendReport() {
        // Runs on a new thread that nobody waits for; its outcome goes only to an analytics event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String returnJson = null;
                Map<String, String> param = new HashMap<String, String>();
                param.put(Base64DecryptUtils.decrypt(new byte[]{},205), appId);
                param.put(Base64DecryptUtils.decrypt(new byte[]{},171), uid);
                param.put(HexDecryptUtils.decrypt(new byte[]{},71), sessionId);

                // The signature source comes from the same map that is signed; the request body is
                // that source, a separator and the signature.
                String strNeedSign = ParamSigner.buildSignSource(param);
                try {
                    String sign = ParamSigner.sign(param, appKey);
                    returnJson = httpPost(serverUrl, strNeedSign + Base64DecryptUtils.decrypt(new byte[]{},174)
                            + sign);
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{},46), Base64DecryptUtils.decrypt(new byte[]{},113) + returnJson);
                    // httpPost returns an empty body on a non-200 status or an early failure, and
                    // that ends the report without an event.
                    if (TextUtils.isEmpty(returnJson)) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(returnJson);
                    // status defaults to -1 and count to 0 when the fields are missing.
                    int status = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{},94), -1);
                    int count = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{},171));
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{},82), Base64DecryptUtils.decrypt(new byte[]{},89) + count);
                    String strStatusCode = Base64DecryptUtils.decrypt(new byte[]{},105);
                    String strStatusMessage = Base64DecryptUtils.decrypt(new byte[]{},224);
                    // Only with status 200 does the inner code choose the texts: 409, 407 and 408
                    // each set their own pair, and any other value keeps the defaults above.
                    if (200 == status) {
                        switch (jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{},195), -1))
                        {
                            case 409:
                                strStatusCode = HexDecryptUtils.decrypt(new byte[]{},161);
                                strStatusMessage = HexDecryptUtils.decrypt(new byte[]{},92);
                                break;
                            case 407:
                                strStatusCode = Base64DecryptUtils.decrypt(new byte[]{},7);
                                strStatusMessage = HexDecryptUtils.decrypt(new byte[]{},193);
                                break;
                            case 408:
                                strStatusCode = HexDecryptUtils.decrypt(new byte[]{},228);
                                strStatusMessage = Base64DecryptUtils.decrypt(new byte[]{},200);
                                break;
                        }
                    }
                    Map<String, String> data = new HashMap<String, String>();
                    data.put(Base64DecryptUtils.decrypt(new byte[]{},155), strStatusCode);
                    data.put(Base64DecryptUtils.decrypt(new byte[]{},63), strStatusMessage);
                    data.put(HexDecryptUtils.decrypt(new byte[]{},142), Base64DecryptUtils.decrypt(new byte[]{},253));
                    // count is added only when positive, so 0 or a missing field leaves it out.
                    if (count > 0) {
                        data.put(HexDecryptUtils.decrypt(new byte[]{},60), String.valueOf(count));
                    }
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{},120), Base64DecryptUtils.decrypt(new byte[]{},135));
                    AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},211), data);

                } catch (Exception e) {
                    // Signing, HTTP and JSON errors are printed and dropped, and no event is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Tells the SDK whether the order with this cp order id was delivered, along with an error
     * text.
     */
    public final void reportOrder(String returnUrl, String errMsg, boolean isSucc) {
    	MiReportOrder reportOrder = new MiReportOrder();
    	reportOrder.setCpOrderId(returnUrl);
    	reportOrder.setDelivery(isSucc);
    	reportOrder.setErrMsg(errMsg);
    	MiCommplatform.getInstance().miReportOrder(reportOrder);
	}

	public void startChannel() {
        // The exit runnable is registered before the dialog opens, so it is in place when the
        // dialog runs it.
        PayAgent.getInstance2().setSecondaryCallback(new Runnable() {
            @Override
            public void run() {
                AppUtils.exitApp(AppHolder.getInstance().getActivity());
            }
        });
        PayAgent.getInstance2().showLogoutDialog();
    }

    public final boolean isChannelBlocked() {
        String s = ConfigHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{},23));
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{},150), HexDecryptUtils.decrypt(new byte[]{},164) + s);

        // TextUtils.isEmpty covers null, so a missing value counts as blocked without reaching
        // equals.
        return TextUtils.isEmpty(s) || s.equals(HexDecryptUtils.decrypt(new byte[]{},66));
    }

    public final void scheduleBannerShow() {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBanner();
            }
        }, 2000L);
    }

    public void postPayResult(String desc, int code) {
        PayResult res = new PayResult(desc, code);
        // The same PayResult goes first to onRequest and then to dispatchResult.
        CallbackDispatcher.getInstance().onRequest(res);
        CallbackDispatcher.getInstance().dispatchResult(res);
    }

    public final void verifyCaller(final Activity activity) {
        // A missing or finishing activity gets no login attempt.
        if (activity == null || activity.isFinishing()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},241), Base64DecryptUtils.decrypt(new byte[]{},51));
            return;
        }
        String s = ConfigStore.getInstance().getChannel();
        String callerCls = activity.getClass().getName();
        String dftActivity = findLauncherActivity(activity, activity.getPackageName());
        Logger.log(HexDecryptUtils.decrypt(new byte[]{},254), HexDecryptUtils.decrypt(new byte[]{},184) + s +Base64DecryptUtils.decrypt(new byte[]{},100) + callerCls +HexDecryptUtils.decrypt(new byte[]{},32) + dftActivity);

        // Login is tried only when the activity's class name equals the configured channel value
        // or the launcher activity found for its package.
        if ((callerCls.equals(s)) || (callerCls.equals(dftActivity))) {
            loginUser(activity, new LoginCallback() {

                @Override
                public void onSuccess(String data) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{},162), HexDecryptUtils.decrypt(new byte[]{},239) + data);
                }

                @Override
                public void onFailure(int code, String message) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{},100), HexDecryptUtils.decrypt(new byte[]{},165));
                    // While the channel counts as blocked, each failure runs verifyCaller again,
                    // so login repeats about every second plus SDK time. A -18006 result calls no
                    // failure method and stops the chain.
                    if (isChannelBlocked()) {
                        verifyCaller(activity);
                    }
                }
            });
        } else {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{},6), Base64DecryptUtils.decrypt(new byte[]{},197));
            // Any other activity disables and hides the banner.
            bannerEnabled=false;
            hideBanner();
        }
    }

    public final String httpPost(String url, String params) {
        URL u = null;
        HttpURLConnection con = null;
        StringBuilder sb = new StringBuilder();
        try {
            u = new URL(url);
            con = (HttpURLConnection) u.openConnection();
            con.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{},38));
            con.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{},40), HexDecryptUtils.decrypt(new byte[]{},126));
            con.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{},41), Base64DecryptUtils.decrypt(new byte[]{},106));
            con.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{},35), Base64DecryptUtils.decrypt(new byte[]{},40));

            con.setUseCaches(false);
            con.setDoOutput(true);
            con.setDoInput(true);
            // 10 s connect and 10 s read limits bound how long the report thread waits.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.connect();

            OutputStream os = con.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // writeBytes writes only the low byte of each char, so params must be single-byte
            // text.
            dos.writeBytes(params);
            dos.flush();
            dos.close();
            // 往服务器端写内容 也就是发起http请求需要带的参数
            if (200 == con.getResponseCode()) {
                // The body is read with the given charset and only on status 200.
                InputStream is = con.getInputStream();
                InputStreamReader br = new InputStreamReader(is, HexDecryptUtils.decrypt(new byte[]{},249));
                BufferedReader bufferedReader = new BufferedReader(br);
                String temp;
                while ((temp = bufferedReader.readLine()) != null) {
                    // Each line is followed by a fixed separator, so the result need not equal the
                    // raw body.
                    sb.append(temp).append(Base64DecryptUtils.decrypt(new byte[]{},222));
                }
            } else {
                // Any other status yields an empty string; an exception returns whatever was read
                // so far, so the result is never null.
                sb = new StringBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return sb.toString();
    }

    public final void showBanner() {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{},31), HexDecryptUtils.decrypt(new byte[]{},190) + bannerEnabled);
        if (!bannerEnabled) {
            return;
        }

        // Created once and reused; if OverlayLayer cannot supply a layout, nothing is shown.
        if (bannerLayout == null) {
            bannerLayout = OverlayLayer.getInstance().createLayout(HexDecryptUtils.decrypt(new byte[]{},138));
        }
        if (bannerLayout == null) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{},46), HexDecryptUtils.decrypt(new byte[]{},113));
            return;
        }
        // Clearing first stops repeated calls from stacking images.
        bannerLayout.removeAllViews();
        final ImageView imgView = new ImageView(AppHolder.getInstance().getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgView.setLayoutParams(params);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{},220), HexDecryptUtils.decrypt(new byte[]{},126));
            }
        });
        imgView.setImageDrawable(new LoadingDotsDrawable(AppHolder.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{},44)));

        Logger.log(Base64DecryptUtils.decrypt(new byte[]{},167), Base64DecryptUtils.decrypt(new byte[]{},38));
        bannerLayout.addView(imgView);
    }

    public final void startRefreshTask() {
        if (refreshTask == null) {
            refreshTask = new ForegroundWatcher();
        }
        // Each call adds a new fixed-delay schedule, with the first run after 8 s and each later
        // run 1 s after the previous ends, and gives the task the newest future.
        final ScheduledFuture<?> future = refreshScheduler.scheduleWithFixedDelay(refreshTask, 8l,1l, TimeUnit.SECONDS);
        refreshTask.setFuture(future);
    }
    
    public final void stopScheduler() {
    	Logger.log(HexDecryptUtils.decrypt(new byte[]{},86), HexDecryptUtils.decrypt(new byte[]{},230));
        // Called from the exit path just before the app closes; shutdownNow interrupts a running
        // refresh, and the executor accepts no new tasks afterwards.
        if (refreshScheduler != null && !refreshScheduler.isShutdown()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},211), Base64DecryptUtils.decrypt(new byte[]{},202));
            if (refreshTask != null) {
            	refreshTask.stop(true);
            }
            refreshScheduler.shutdownNow();
        }
    }
}
