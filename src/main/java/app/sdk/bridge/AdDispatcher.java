/*
 * A singleton facade that the game calls for login, payment, ads, analytics, config, device info,
 * web pages and server calls, handing each to a module. Most results return asynchronously as
 * EventBus ResultWrapper events whose first number names the kind of answer, while getters return
 * at once. initContext stores the Activity that most methods need, so it has to run before them.
 * Server features share call() to build a JSON body and askServer() to POST it. Open ads are
 * tracked per position in openAds, and successful orders in paidOrders.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.provider.Settings;
import android.net.Uri;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alvatra.analytics.AnalyticsFacade;
import com.gardania.social.SocialAgentManager;
import com.torletor.agent.SocialAgent;
import com.app.nativebridge.NativeEventBridge;
import com.evvavia.lybioq;
import com.galleto.xbtwod;
import com.solrilix.ihdvzq;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.channel.PayChannel;
import com.yh.sgdhc.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import ad.netcity.report.HandlerUtils;
import ad.netcity.report.ResourceLoader;
import ad.netcity.report.MetaConfigUtils;
import ad.sdk.mediation.core.bridge.DisplayNotchUtils;
import app.api.signed.RemoteConfig;
import app.config.remote2.XmlValueMap;
import app.core.base.sys.log.LogDispatcher;
import app.core.base.sys.log.Logger;
import app.sdk.init.AppHolder;
import com.svnsen.DeviceInfo;

import ad.netcity.report.PermissionUtils;
import app.account.session.AccountSession;
import com.xiaomi.pay.XiaomiPayChannel;
import app.account.session.IdCardChecker;
import app.cache.ResultWrapper;
import ad.netcity.report.PrefsHelper;
import app.cache.net.page.OrderQuery;
import app.cache.net.page.PayAgent;
import app.cache.net.page.PayParams;
import app.config.remote2.ConfigStore;
import app.cache.data.AnalyticsManager;
import com.melvodor.RealNameAuthManager;
import app.event.ui.ToastUtil;
import app.security.check.license.remote.verify.VersionCheck;
import app.update.dialog.UpdateManager;

import java.io.IOException;

import app.cache.ResponseDispatcher;
import app.event.config.HttpResultListener;
import app.event.config.HttpClientManager;
import app.event.config.HttpResult;
import app.sdk.cache.launch.model.NoticeManager;
import com.milelia.PopupActivity;
import com.mivirex.WebViewActivity;
import com.welrilio.ExitPromptActivity;

import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

import ads.base.AdConfig;
import ads.base.AdData;
import ads.base.core.proxy.NativeAdProxy;
import ads.nativead.AdController;
import ads.nativead.AdControllerBase;
import app.core.ads.nativead.ViewBinder;
import app.image.cache.ImageLoader;
import ads.base.AdModel;
import ads.sdk.unit.track.show.AdShowTracker;
import ads.splash.loader.RewardVideoAdManager;
import ads.splash.loader.SplashAdManager;
import app.ad.core.runtime.state.ConfigState;
import app.ad.splash.AdHelper;
import app.ad.splash.SplashAdLoader;
import app.event.ui.DensityUtils;

import java.util.UUID;
import java.util.Arrays;
import java.util.List;


import ad.netcity.report.ThreadUtils;
import app.cache.CdKeyDialog;

/**
 * 游戏脚本调用的总入口: UnityGameActivity 把调用转给这里, 这里再交给各模块.
 */
public class AdDispatcher implements DefaultLifecycleObserver {

    /**
     * Run by applicationExit before the activity finishes.
     */
    public interface ExitCallback {
        void exit();
    }

    /**
     * result tells whether the step succeeded, and info carries its data or an error text.
     */
    public interface ResultListener {
        void onResult(boolean result, String info);
    }

    private static final AdDispatcher instance = new AdDispatcher();

    /**
     * Set by initContext. The lifecycle forwards, payment channels, dialogs and every
     * startActivity here use it.
     */
    private Activity activity;

    private ExitCallback exitCallback;

    /**
     * These four values tell openWebView where a page's JS answer goes: nowhere, the survey state,
     * the questionnaire state with ResultWrapper 27, or the question state with ResultWrapper 13.
     */
    private static final int ANSWER_NONE = 0;

    private static final int ANSWER_SURVEY = 1;

    private static final int ANSWER_QUESTIONNAIRE = 2;

    private static final int ANSWER_QUESTION = 3;

    /**
     * Written from openWebView's response callback and read by getSurveyResState and
     * getQuestionResState. volatile makes a write visible to other threads.
     */
    private volatile boolean surveyFinished;

    private volatile boolean questionFinished;

    /**
     * Changed only by the delayed keyTask of setKeyEnable. It stays true until the first such task
     * runs.
     */
    private volatile boolean keyEnable = true;

    /**
     * Kept so that a later setKeyEnable can cancel a change that is still pending.
     */
    private Runnable keyTask;

    /**
     * The order of the latest startPay. onPayResult reports this order rather than the channel's
     * result object, so only one order is tracked at a time.
     */
    private PayParams payOrder;

    /**
     * The result code of the last payment, or -1 before any payment has finished.
     */
    private int chargeStatus = -1;

    private boolean consumeOrderSwitch = false;

    /**
     * Successful orders keyed by trade number (returnUrl). They stay here until consumePayOrder
     * removes them, and replenishmentPayOrder posts them again.
     */
    private final HashMap<String, PayParams> paidOrders = new HashMap<>();

    /**
     * Set by setGameSystemUrl. When empty, gameSystem uses the server's gamesystem path instead.
     */
    private String gameSystemUrl;

    private String gameSystemSign;

    /**
     * wordFilterUpdate replaces the whole list. A wordFilter already iterating the old list is
     * therefore unaffected.
     */
    private volatile List<String> filterWords = Collections.emptyList();

    private volatile String buyUserId = "";

    private volatile String buyChannel = "";

    /**
     * null means the city has not been asked for yet. getCity sets it to "" while its request
     * runs.
     */
    private volatile String city;

    public static AdDispatcher getInstance() {
        return instance;
    }

    /**
     * Each lifecycle callback forwards the stored activity, not the owner, to SocialAgentManager.
     * The observer therefore needs initContext to have run, or null is forwarded.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnStart(activity);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnStop(activity);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        SocialAgentManager.getInstance().activityOnDestroy(activity);
    }

    // 登录/账号 (含实名)
    /**
     * 通过小米渠道登录; timeout 秒内没有结果时以失败回答.
     */
    public void login(int timeout, final ResultListener listener) {
        // The one-element array lets the inner class flip a captured flag. Whichever of timeout,
        // success or failure answers first wins, and later answers are dropped.
        final boolean[] answered = {false};
        final ResultListener once = new ResultListener() {
            @Override
            public void onResult(boolean result, String info) {
                if (!answered[0]) {
                    answered[0] = true;
                    listener.onResult(result, info);
                }
            }
        };
        // Without a Xiaomi channel, the caller gets failure with empty info at once, and no
        // timeout is scheduled.
        PayChannel channel = PayAgent.getInstance2().findChannelByType(XiaomiPayChannel.PAY_TYPE);
        if (!(channel instanceof XiaomiPayChannel)) {
            once.onResult(false, "");
            return;
        }
        // timeout is in seconds. For example, 5 posts a failure after 5000 ms, which is ignored if
        // login has already answered. A timeout of 0 or less waits on the channel alone.
        if (timeout > 0) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    once.onResult(false, "");
                }
            }, timeout * 1000L);
        }
        ((XiaomiPayChannel) channel).loginUser(activity, new XiaomiPayChannel.LoginCallback() {
            @Override
            public void onSuccess(String data) {
                once.onResult(true, data);
            }

            @Override
            public void onFailure(int code, String message) {
                once.onResult(false, message);
            }
        });
    }

    /**
     * 已登录用户的信息 (小米渠道登录时记下的), 未登录时以失败回答.
     */
    public void getUserInfo(int timeout, ResultListener listener) {
        // Answers synchronously from UserInfoStore without any network call. The listener runs
        // before this method returns.
        app.cache.net.dispatch.UserInfo userInfo = app.cache.net.dispatch.UserInfoStore.getInstance().userInfo;
        if (userInfo == null) {
            listener.onResult(false, "");
        } else {
            listener.onResult(true, userInfo.toString());
        }
    }

    /**
     * Chains login and then getUserInfo. A failed login passes its info text through unchanged.
     */
    public void loginAndGetUserInfo(final int timeout, final ResultListener listener) {
        login(timeout, new ResultListener() {
            @Override
            public void onResult(boolean result, String info) {
                if (result) {
                    getUserInfo(timeout, listener);
                } else {
                    listener.onResult(false, info);
                }
            }
        });
    }

    public void closeAccount() {
        AccountSession.getInstance().closeAccount();
    }

    public void getAccountLevel() {
        // ResultWrapper 28 carries the certified age as a string.
        EventBus.getDefault().post(new ResultWrapper(28, String.valueOf(AccountSession.getInstance().getCertifiedAge())));
    }

    /**
     * The same id goes both to the account session and to analytics.
     */
    public void setAccountId(String accId) {
        AccountSession.getInstance().bindAccount(accId);
        AnalyticsFacade.getInstance().setAccountId(accId);
    }

    /**
     * 用户 id 的信息: 是已登录的用户时回答其信息 (同 getUserInfo), 否则以失败回答.
     */
    public void getUserSysInfo(String id) {
        app.cache.net.dispatch.UserInfo userInfo = app.cache.net.dispatch.UserInfoStore.getInstance().userInfo;
        // found is true only when id is non-null and equals the stored user's id. ResultWrapper 1
        // carries found and either the user info or "".
        boolean found = userInfo != null && id != null && id.equals(userInfo.id);
        EventBus.getDefault().post(new ResultWrapper(1, found, found ? userInfo.toString() : ""));
    }

    public void getWeChatInfo(int index) {
        SocialAgentManager.getInstance().updateUserInfo(1, index);
    }

    public void openWxCustomer(String cropId, String externdId, ResultListener listener) {
        // A null payload gives code "-1", an empty message and a false result. Success requires
        // code 0.
        SocialAgentManager.getInstance().openWxCustomer(cropId, externdId, payload -> {
            JSONObject info = new JSONObject();
            try {
                info.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), payload == null ? "-1" : String.valueOf(payload.getCode()));
                info.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), payload == null ? "" : payload.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onResult(payload != null && payload.getCode() == 0, info.toString());
        });
    }

    public void gameSystemBind(String wxId, String wxNick, String gameId, String gameName, String phone, int bindFlag) {
        // call() pairs each name with its value. Ints stay JSON numbers and strings stay strings.
        gameSystem(call("gameSystemBind", "wxId", wxId, "wxNick", wxNick, "gameId", gameId, "gameName", gameName, "phone", phone, "bindFlag", bindFlag));
    }

    public void gameSystemLogin(int type, String wxId, String nickStr, String avatarUrl, String gameName, int sex, int age, int gradeId, int vipLevel, HashMap<String, String> ext, String distrName, String serverName, String roleId) {
        // In this overload, the map ext becomes a nested JSON object through JSONObject.wrap. The
        // String overload below sends ext as a plain string.
        gameSystem(call("gameSystemLogin", "type", type, "wxId", wxId, "nick", nickStr, "avatarUrl", avatarUrl, "gameName", gameName, "sex", sex, "age", age, "gradeId", gradeId, "vipLevel", vipLevel, "ext", ext, "distrName", distrName, "serverName", serverName, "roleId", roleId));
    }

    public void gameSystemLogin(int type, String wxId, String nickStr, String avatarUrl, String gameName, int sex, int age, int gradeId, int vipLevel, String ext, String distrName, String serverName, String roleId) {
        gameSystem(call("gameSystemLogin", "type", type, "wxId", wxId, "nick", nickStr, "avatarUrl", avatarUrl, "gameName", gameName, "sex", sex, "age", age, "gradeId", gradeId, "vipLevel", vipLevel, "ext", ext, "distrName", distrName, "serverName", serverName, "roleId", roleId));
    }

    public void gameSystemReport(int type, String account, int dataType, int gradeId, int value, HashMap<String, String> ext, String distrName, String serverName) {
        gameSystem(call("gameSystemReport", "type", type, "account", account, "dataType", dataType, "gradeId", gradeId, "value", value, "ext", ext, "distrName", distrName, "serverName", serverName));
    }

    public void gameSystemReport(int type, String account, int dataType, int gradeId, int value, String ext, String distrName, String serverName) {
        gameSystem(call("gameSystemReport", "type", type, "account", account, "dataType", dataType, "gradeId", gradeId, "value", value, "ext", ext, "distrName", distrName, "serverName", serverName));
    }

    /**
     * gameSystem reads both values on each call, so changes apply to the next call. A null sign
     * drops the sign key from calls.
     */
    public void setGameSystemUrl(String url, String sign) {
        gameSystemUrl = url;
        gameSystemSign = sign;
    }

    public void reportUserGameInfo(String imei, String channelId, int level, String fromType, String nickname, String money, int ranklevel, int godlevel, String account) {
        // No answer handler is given, so the server's reply is only logged by askServer.
        askServer("gameinfo", call("reportUserGameInfo", "imei", imei, "channelId", channelId, "level", level, "fromType", fromType, "nickname", nickname, "money", money, "ranklevel", ranklevel, "godlevel", godlevel, "account", account), null);
    }

    public int authState() {
        return AccountSession.getInstance().isCertified() ? 1 : 0;
    }

    public void certification(String name, String idCard) {
        // Only an ACCEPTED check stores the name and id. ResultWrapper 24 carries the check result
        // either way, so the game also sees rejections.
        String result = IdCardChecker.checkIdCard(idCard);
        if (result.equals(IdCardChecker.ACCEPTED)) {
            AccountSession.getInstance().certify(name, idCard);
        }
        EventBus.getDefault().post(new ResultWrapper(24, result));
    }

    public boolean identityCardVerification(String idCardStr) {
        return IdCardChecker.checkIdCard(idCardStr).equals(IdCardChecker.ACCEPTED);
    }

    public void openAuth() {
        activity.startActivity(new Intent(activity, com.dalrovan.RegisterActivity.class));
    }

    public void setAuthForceClose(boolean close) {
        // The register page is finished only when close is true and that page is the top activity.
        // ResultWrapper 24 with "" then tells the game.
        Activity top = AppHolder.getInstance().getActivity();
        if (close && top instanceof com.dalrovan.RegisterActivity) {
            top.finish();
            EventBus.getDefault().post(new ResultWrapper(24, ""));
        }
    }

    // 支付/订单
    public void orderPay(int timeout) {
        // The int argument becomes the fee item id of the default channel.
        startPay(feeOrder(timeout));
    }

    public void orderPay(int timeout, int price) {
        PayParams order = feeOrder(timeout);
        // setCount takes price here, replacing the fee item's price that feeOrder filled in.
        order.setCount(price);
        startPay(order);
    }

    public void orderPay(int id, String extra) {
        PayParams order = feeOrder(id);
        // extra becomes the order's remark on top of the fee item.
        order.setRemark(extra);
        startPay(order);
    }

    public void orderPay(int id, int price, String extra) {
        PayParams order = feeOrder(id);
        order.setCount(price);
        order.setRemark(extra);
        startPay(order);
    }

    /**
     * The order comes from payCode, and price replaces that fee item's price.
     */
    public void orderPay(int price, int count, int iconId, String payCode) {
        PayParams order = codeOrder(payCode);
        order.setCount(price);
        startPay(order);
    }

    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext) {
        // The game's own values override the fee item; see gameOrder.
        startPay(gameOrder(id, price, name, desc, userData, orderNo, ext));
    }

    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext, String extra) {
        PayParams order = gameOrder(id, price, name, desc, userData, orderNo, ext);
        // extra is added as a PayParams extra named "extra", alongside the "ext" extra that
        // gameOrder set.
        order.putExtra("extra", extra);
        startPay(order);
    }

    public void orderPay(HashMap<String, String> params) {
        // The order is built straight from the game's map, with no fee item lookup.
        startPay(new PayParams(params));
    }

    public void orderPay(int id, HashMap<String, String> params) {
        PayParams order = new PayParams(params);
        // The state holds the fee item id, as it does in feeOrder.
        order.setState(id);
        startPay(order);
    }

    public void orderPay(String itemCode) {
        startPay(codeOrder(itemCode));
    }

    public void orderPayWithType(int price, int count, int iconId, String payCode) {
        PayParams order = codeOrder(payCode);
        order.setCount(price);
        // Pays through the channel whose type is iconId. An unknown type gives a null channel,
        // which startPay reports as code -2.
        startPay(order, PayAgent.getInstance2().findChannelByType(iconId));
    }

    public boolean isPayReady() {
        PayChannel channel = PayAgent.getInstance2().getDefaultChannel();
        // Ready means a default channel exists and it reports itself initialised.
        return channel != null && channel.isInited();
    }

    public int getDefaultPayType() {
        return PayAgent.getInstance2().defaultPayType;
    }

    public void setPayWxFirst() {
        // Stores 0 under the same prefs name and key that setPayZfbFirst sets to 1.
        PrefsHelper.putInt2(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 104), 0);
    }

    public void setPayZfbFirst() {
        PrefsHelper.putInt2(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 104), 1);
    }

    public boolean isBillingPointExist(String val) {
        // Matches val against each fee item's code or id in the default channel.
        return findFeeItem(PayAgent.getInstance2().getDefaultChannel(), val) != null;
    }

    public String getDefaultFeeInfo() {
        return getFeeInfoByType(getDefaultPayType());
    }

    public String getFeeInfoByType(int type) {
        PayChannel channel = PayAgent.getInstance2().findChannelByType(type);
        // Returns "" when no channel has this type.
        return channel == null ? "" : channel.getFeeInfo();
    }

    public String getFeeItemByTypeAndId(int price, int type) {
        PayChannel channel = PayAgent.getInstance2().findChannelByType(type);
        // The price argument is used as the fee item id. "" comes back when either the channel or
        // the item is missing.
        JSONObject item = channel == null ? null : channel.getFeeItem(price);
        return item == null ? "" : item.toString();
    }

    public String getDefaultFeeItem(int type) {
        // The type argument is passed as the fee item id, and the default pay type picks the
        // channel.
        return getFeeItemByTypeAndId(type, getDefaultPayType());
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    /**
     * 开关打开时取出并移除一笔已支付订单 (按交易号), 返回其信息; 否则返回 "".
     */
    public String consumePayOrder(String key) {
        // With the switch off, nothing is removed and "" comes back, so paid orders stay available
        // to replenishmentPayOrder.
        if (!consumeOrderSwitch) {
            return "";
        }
        PayParams order = paidOrders.remove(key);
        // PayParams.toMap gives the order's fields as a map, serialised as one JSON object. An
        // unknown key yields "".
        return order == null ? "" : new JSONObject(PayParams.toMap(order)).toString();
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean val) {
        consumeOrderSwitch = val;
    }

    /**
     * 把已支付而游戏尚未取走 (consumePayOrder) 的订单再交给游戏一次.
     */
    public void replenishmentPayOrder() {
        // Iterates over a copy so that paidOrders can change meanwhile. Each order is posted again
        // as a success with its count, order number and trade number.
        for (PayParams order : new ArrayList<>(paidOrders.values())) {
            postPaid(order.getCount(), order.getOrderNo(), order.getReturnUrl());
        }
    }

    public void checkOrderId(String orderId) {
        // Each public order query below maps to queryOrders with v3 off or on and an action of
        // check, update, get or lost.
        queryOrders(false, "check", orderId);
    }

    public void updateOrderState(String orderId) {
        queryOrders(false, "update", orderId);
    }

    public void updateOrderStateV3(String orderId) {
        queryOrders(true, "update", orderId);
    }

    public void getOrderData(String orderId) {
        queryOrders(false, "get", orderId);
    }

    public void getOrderDataV3(String orderId) {
        queryOrders(true, "get", orderId);
    }

    public void getLostOrderData() {
        queryOrders(false, "lost", "");
    }

    public void getLostOrderDataV3() {
        queryOrders(true, "lost", "");
    }

    public void getProdouctData() {
        queryProducts(false);
    }

    public void getProdouctDataV3() {
        queryProducts(true);
    }

    /**
     * Synchronous: the request runs on the calling thread, and the returned array's JSON text is
     * returned.
     */
    public String getUnshippedOrderList() {
        return OrderQuery.request(false, "unshipped", "").toString();
    }

    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each unshipped order becomes ResultWrapper 26 carrying its orderId and
                // productId.
                JSONArray orders = OrderQuery.request(false, "unshipped", "");
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.optJSONObject(i);
                    EventBus.getDefault().post(new ResultWrapper(26, order.optString("orderId"), order.optString("productId")));
                }
            }
        }).start();
    }

    /**
     * 在后台向游戏服务器查询订单, 答复中已支付 (state 1) 的订单作为支付成功交给游戏.
     */
    private void queryOrders(final boolean v3, final String action, final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // v3 selects the versioned query. orderId is "" for the lost-order queries.
                JSONArray orders = OrderQuery.request(v3, action, orderId);
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.optJSONObject(i);
                    // Orders in any other state are skipped. price, orderId and tradeId become the
                    // count, order number and trade number of the success event.
                    if (order.optInt("state") == 1) {
                        postPaid(order.optInt("price"), order.optString("orderId"), order.optString("tradeId"));
                    }
                }
            }
        }).start();
    }

    /**
     * 在后台取服务器的商品表, 作为默认渠道的计费点.
     */
    private void queryProducts(final boolean v3) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray products = OrderQuery.request(v3, "product", "");
                PayChannel channel = PayAgent.getInstance2().getDefaultChannel();
                // An empty answer, or no default channel, keeps the channel's current fee items.
                if (channel != null && products.length() > 0) {
                    channel.feeInfo = products;
                }
            }
        }).start();
    }

    private void postPaid(int price, String orderNo, String tradeId) {
        // Posts the same ResultWrapper 11 shape and success status as onPayResult, but does not
        // touch paidOrders or chargeStatus.
        EventBus.getDefault().post(new ResultWrapper(11, HexDecryptUtils.decrypt(new byte[]{}, 184), price, orderNo, tradeId));
    }

    public void showPayFailDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.pay_fail_dialog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void reportPayResult(String msg, int payType, int price, int count) {
        // price is divided by 100 before reporting; for example, 600 becomes 6.0.
        AnalyticsFacade.getInstance().pay(price / 100.0, count, payType);
    }

    /**
     * 默认渠道计费点 id 的订单 (没有该计费点时只带 id).
     */
    private PayParams feeOrder(int id) {
        // The state holds the fee item id. Without a default channel or a matching item, only that
        // id is set.
        PayParams order = new PayParams();
        order.setState(id);
        PayChannel channel = PayAgent.getInstance2().getDefaultChannel();
        fillFeeItem(order, channel == null ? null : channel.getFeeItem(id));
        return order;
    }

    /**
     * 默认渠道计费代码 payCode 的订单.
     */
    private PayParams codeOrder(String payCode) {
        PayParams order = new PayParams();
        JSONObject item = findFeeItem(PayAgent.getInstance2().getDefaultChannel(), payCode);
        // payCode is set as the order number before fillFeeItem, which replaces it with the item's
        // code when an item is found. The item's id then becomes the state.
        order.setOrderNo(payCode);
        if (item != null) {
            order.setState(item.optInt("id"));
        }
        fillFeeItem(order, item);
        return order;
    }

    /**
     * 游戏给出商品与订单号的订单: 订单号作交易号.
     */
    private PayParams gameOrder(int id, int price, String name, String desc, String userData, String orderNo, String ext) {
        // Starts from the fee item, then the game's values win: price, name, desc as the channel,
        // userData as the remark, and orderNo as the trade number (returnUrl).
        PayParams order = feeOrder(id);
        order.setCount(price);
        order.setProductName(name);
        order.setChannel(desc);
        order.setRemark(userData);
        order.setReturnUrl(orderNo);
        order.putExtra("ext", ext);
        return order;
    }

    private static void fillFeeItem(PayParams order, JSONObject item) {
        if (item == null) {
            return;
        }
        // count holds the item's price. The name fills both productName and channel.
        order.setCount(item.optInt("price"));
        order.setOrderNo(item.optString("code"));
        order.setProductName(item.optString("name"));
        order.setChannel(item.optString("name"));
    }

    /**
     * 渠道中计费代码或 id 为 val 的计费点, 没有时为 null.
     */
    private static JSONObject findFeeItem(PayChannel channel, String val) {
        // A null channel or fee list ends the loop at once and returns null. Items are compared by
        // code or id as strings, so val "3" matches an id of 3.
        for (int i = 0; channel != null && channel.feeInfo != null && i < channel.feeInfo.length(); i++) {
            JSONObject item = channel.feeInfo.optJSONObject(i);
            if (item != null && (val.equals(item.optString("code")) || val.equals(item.optString("id")))) {
                return item;
            }
        }
        return null;
    }

    private void startPay(PayParams order) {
        // Uses the default channel, which can be null and then ends as code -2.
        startPay(order, PayAgent.getInstance2().getDefaultChannel());
    }

    /**
     * 记下当前订单 (没有交易号时生成一个), 通过 channel 支付; 没有渠道时以 -2 结束.
     */
    private void startPay(PayParams order, PayChannel channel) {
        // The trade number is the paidOrders key. When it is missing, a random UUID with its
        // dashes removed (32 hex characters) is used.
        if (TextUtils.isEmpty(order.getReturnUrl())) {
            order.setReturnUrl(UUID.randomUUID().toString().replace("-", ""));
        }
        // Set before paying so that onPayResult reports this order even if the channel answers
        // with another object.
        payOrder = order;
        // The shared PayAgent listener is replaced on each payment, so only the latest startPay
        // receives channel results.
        PayAgent.getInstance2().payResultListener = new PayChannel.PayFinishListener() {
            @Override
            public void onPayFinish(PayParams result) {
                onPayResult(result);
            }
        };
        // With no channel, code -2 goes straight through onPayResult and is reported as a failure.
        if (channel == null) {
            order.setCode(-2);
            onPayResult(order);
            return;
        }
        // The channel's pay info is applied to the order before the channel is asked to pay.
        order.applyPayInfo(channel);
        channel.pay(activity, order);
    }

    /**
     * 支付结果交给游戏 (ResultWrapper 11): 0 成功, 2 取消, 其余失败; 成功的订单留待 consumePayOrder.
     */
    private void onPayResult(PayParams result) {
        // Uses the channel's object only when no order has been started.
        PayParams order = payOrder == null ? result : payOrder;
        chargeStatus = result.getCode();
        String status;
        if (result.getCode() == 0) {
            status = HexDecryptUtils.decrypt(new byte[]{}, 184);
            // Keyed by trade number, so a second success with the same number replaces the first.
            paidOrders.put(order.getReturnUrl(), order);
        } else if (result.getCode() == 2) {
            status = Base64DecryptUtils.decrypt(new byte[]{}, 112);
        } else {
            status = Base64DecryptUtils.decrypt(new byte[]{}, 251);
        }
        // ResultWrapper 11 carries the status, the count (the price), the order number and the
        // trade number.
        EventBus.getDefault().post(new ResultWrapper(11, status, order.getCount(), order.getOrderNo(), order.getReturnUrl()));
    }

    // 广告
    private final RewardVideoAdManager rewardVideos = new RewardVideoAdManager();

    private final ads.splash.loader.BannerAdManager banners = new ads.splash.loader.BannerAdManager();

    /**
     * banners.init is retried on each banner open until it returns true.
     */
    private boolean bannersReady;

    /** 打开着的广告, 按广告位. */
    private final HashMap<String, AdConfig> openAds = new HashMap<>();

    /** showMsgAD 打开的广告位, 关闭时回 ResultWrapper 21. */
    private final HashMap<String, String> msgOrders = new HashMap<>();

    private String nodeInfo = "";

    /**
     * Stays null until requestXyxConfig runs. getXyxConfigString falls back to the app config
     * until then.
     */
    private String xyxConfig;

    private static final String TAG_AD = "AdDispatcher";

    private String sceneName = "";

    private int hideAdFlag;

    /**
     * One listener is shared by all ads opened through openAd and openYsAd. It tells them apart by
     * slot and by identity.
     */
    private final AdConfig.Listener adListener = new AdConfig.Listener() {
        @Override
        public void onReady(AdConfig config) {
            // A reward video is shown as soon as it is ready, but only if this config is still the
            // open one for its slot. A newer open for the same slot makes an older ready callback
            // do nothing.
            if (AdConfig.TYPE_VIDEO.equals(config.getType()) && openAds.get(config.getSlot()) == config) {
                rewardVideos.showRewardVideo(config, new AdModel(activity));
            }
        }

        @Override
        public void onClosed(AdConfig config) {
            // The identity check stops an older ad's close from removing a newer ad that was
            // opened in the same slot.
            if (openAds.get(config.getSlot()) == config) {
                openAds.remove(config.getSlot());
            }
            if (AdConfig.TYPE_BANNER.equals(config.getType())) {
                banners.removeBanner(config);
            }
            // Only slots opened through showMsgAD post ResultWrapper 21 on close. Because the
            // entry is removed, this happens once per showMsgAD.
            if (msgOrders.remove(config.getSlot()) != null) {
                EventBus.getDefault().post(new ResultWrapper(21, config.getSlot()));
            }
        }
    };

    /**
     * 广告位配置 (ConfigStore.getAdPositions) 中 posId 的一项, 没有时为 null.
     */
    private JSONObject adPosition(String posId) {
        // Reparses the whole positions JSON on each call and returns a fresh object. Bad JSON or a
        // missing id gives null.
        try {
            return new JSONObject(ConfigStore.getInstance().getAdPositions()).optJSONObject(posId);
        } catch (JSONException e) {
            return null;
        }
    }

    public void exposure(String adid, String channel) {
        JSONObject position = adPosition(adid);
        // An unknown position is still recorded, with the type "".
        AdConfig config = new AdConfig(position == null ? "" : position.optString("type"), adid, channel);
        config.recordExposure();
        AdShowTracker.markShown();
        AdShowTracker.recordShow(config);
    }

    public void openAd(String posId) {
        JSONObject position = adPosition(posId);
        // An unknown position reports its error through a throwaway AdConfig without a listener.
        // Nothing is added to openAds.
        if (position == null) {
            new AdConfig("", posId, "").onError("openAd", posId, "", "unknown ad position");
            return;
        }
        // Native (msg) positions get an AdData that carries view settings and extras. Other types
        // get a plain AdConfig with the position's unit.
        AdConfig config = AdConfig.TYPE_MSG.equals(position.optString("type"))
                ? nativeAdData(posId, position) : new AdConfig(position.optString("type"), posId, position.optString("unit"));
        config.setListener(adListener);
        config.setLoadState(AdConfig.STATE_REQUESTING);
        // Stored before loading, so callbacks during the load find the config in openAds.
        openAds.put(posId, config);
        switch (config.getType()) {
            case AdConfig.TYPE_VIDEO:
                rewardVideos.loadRewardVideo(config);
                break;
            case AdConfig.TYPE_BANNER:
                if (!bannersReady) {
                    bannersReady = banners.init();
                }
                banners.loadBanner(config, new AdModel(activity));
                break;
            case AdConfig.TYPE_SPLASH:
                SplashAdManager.getInstance().loadAd(config);
                break;
            case AdConfig.TYPE_MSG:
                // The cast holds because nativeAdData returned an AdData for this type.
                openNativeAd((AdData) config, position);
                break;
            default:
                // Unsupported types are removed again so that isAdReady and closeAd do not see
                // them.
                openAds.remove(posId);
                config.onError("openAd", posId, "", "unsupported ad type " + config.getType());
                break;
        }
    }

    public void openAd(String posId, int x, int y, int width, int height) {
        // Opens exactly as openAd(posId) does; the rectangle is not passed on.
        openAd(posId);
    }

    /**
     * 原生广告位的一次请求: 广告位配置给出展示它的视图 (action, adType, openType) 与附带数据.
     */
    private AdData nativeAdData(String posId, JSONObject position) {
        // Every key of the position, including the ones read above, is also copied as a string
        // extra. Nested values become their JSON text.
        AdData adData = new AdData(AdConfig.TYPE_MSG, posId, position.optString("unit"), position.optString("source"), "");
        adData.setAction(position.optString("action"));
        adData.setAdType(position.optString("adType"));
        adData.setOpenType(position.optInt("openType"));
        adData.setPackageName(position.optString("package"));
        for (Iterator<String> keys = position.keys(); keys.hasNext(); ) {
            String key = keys.next();
            adData.putExtra(key, position.optString(key));
        }
        return adData;
    }

    /**
     * 原生广告: 内容 (标题, 描述, 按钮, 图片地址) 取自广告位配置, 先取到第一张图片, 再交给 NativeAdProxy 按类别选视图展示;
     * 视图登记的点击区域被点时报告点击. 没有视图能展示时按失败回给游戏.
     */
    private void openNativeAd(final AdData adData, JSONObject position) {
        AdController controller = new AdController(activity, adData);
        controller.setTitle(position.optString("title"));
        controller.setDescription(position.optString("desc"));
        controller.setButtonText(position.optString("button"));
        controller.setCtaText(position.optString("cta"));
        controller.setUrl(position.optString("url"));
        controller.setAppName(position.optString("app"));
        List<String> images = new ArrayList<>();
        JSONArray imageList = position.optJSONArray("images");
        // A missing images array leaves the list empty.
        for (int i = 0; imageList != null && i < imageList.length(); i++) {
            images.add(imageList.optString(i));
        }
        controller.addTags(images);
        // Both layout listeners wire up the same click handling, whichever kind of view the proxy
        // builds.
        controller.setAdListener(new AdControllerBase.ViewHolderLayoutListener() {
            @Override
            public void onLayout(ViewBinder holder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
                registerClicks(adData, clickViews);
            }
        });
        controller.setLayoutListener(new AdControllerBase.GroupLayoutListener() {
            @Override
            public void onLayout(ViewGroup contentView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
                registerClicks(adData, clickViews);
            }
        });
        // Without images the ad is dispatched at once. With images, only the first is loaded, and
        // dispatch waits for that load to succeed or fail, so a broken image still shows the ad.
        if (images.isEmpty()) {
            dispatchNativeAd(adData, controller);
            return;
        }
        ImageLoader.getInstance().load(activity, images.get(0), new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // bitmap can be null when decoding failed, and it is passed on as it is.
                controller.setImage(bitmap);
                dispatchNativeAd(adData, controller);
            }

            @Override
            public void onError(String url, String errorMsg) {
                dispatchNativeAd(adData, controller);
            }
        });
    }

    private void dispatchNativeAd(AdData adData, AdController controller) {
        // The controller is registered before dispatch so the chosen view can look it up by id. On
        // failure, both the controller and the openAds entry are removed, and the error goes
        // through the ad's own listener.
        NativeAdProxy.getInstance().putNativeData(adData.getId(), controller);
        if (!NativeAdProxy.getInstance().dispatchNativeAd(adData, new AdModel(activity))) {
            openAds.remove(adData.getSlot());
            NativeAdProxy.getInstance().removeNativeData(adData.getId());
            adData.onError("openAd", adData.getSlot(), "", "no view for native ad");
        }
    }

    /**
     * Null entries are skipped. Each view's click calls adData.click, replacing any
     * OnClickListener set on that view before.
     */
    private static void registerClicks(final AdData adData, List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adData.click();
                    }
                });
            }
        }
    }

    /**
     * 原生广告 (ys) 以 style 为打开方式展示.
     */
    public void openYsAd(String posId, int style, int width, int height) {
        // style overrides openType only in this parsed copy, since adPosition parses fresh JSON
        // each time. Non-native or unknown positions go through openAd instead.
        JSONObject position = adPosition(posId);
        if (position != null && AdConfig.TYPE_MSG.equals(position.optString("type"))) {
            try {
                position.put("openType", style);
            } catch (JSONException e) {
                Logger.error(TAG_AD, "openYsAd " + e);
            }
            AdData adData = nativeAdData(posId, position);
            // The listener and the openAds entry are set as openAd sets them, so closeAd,
            // isAdReady and onClosed treat this ad the same way.
            adData.setListener(adListener);
            openAds.put(posId, adData);
            openNativeAd(adData, position);
            return;
        }
        openAd(posId);
    }

    public void openYsAdLimitSize(String posId, int left, int top, int width, int height, int maxSize) {
        // Opens as openAd(posId, ...) does; maxSize is not passed on.
        openAd(posId, left, top, width, height);
    }

    public void closeAd(String tarId) {
        // Unknown slots are ignored.
        AdConfig config = openAds.get(tarId);
        if (config == null) {
            return;
        }
        // A native ad is closed through the proxy only. config.close is not called, and the
        // openAds entry is left in place here.
        if (AdConfig.TYPE_MSG.equals(config.getType())) {
            NativeAdProxy.getInstance().closeNativeAd(tarId);
            return;
        }
        if (AdConfig.TYPE_BANNER.equals(config.getType())) {
            banners.removeBanner(config);
        } else if (AdConfig.TYPE_VIDEO.equals(config.getType())) {
            rewardVideos.destroyAd(config);
        }
        // For banners and videos the manager cleans up first, then close runs for every non-native
        // type, splash included.
        config.close();
    }

    public boolean isAdReady(String posId) {
        AdConfig config = openAds.get(posId);
        // Ready means this slot has an open ad and that ad reports it is ready. Slots never opened
        // give false.
        return config != null && config.isReady();
    }

    public boolean isAdTypeExist(String type) {
        try {
            // Scans every position and returns true at the first whose type matches. Bad JSON or
            // no match gives false.
            JSONObject positions = new JSONObject(ConfigStore.getInstance().getAdPositions());
            for (Iterator<String> keys = positions.keys(); keys.hasNext(); ) {
                JSONObject position = positions.optJSONObject(keys.next());
                if (position != null && type.equals(position.optString("type"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /**
     * 广告位在这一关可以打开: 已到它的关卡, 且广告开关与每日/总次数限制 (AdHelper) 放行.
     */
    public boolean isAdBeOpenInLevel(String value, int currLevel) {
        JSONObject position = adPosition(value);
        // A position without a level defaults to 0. For example, level 5 blocks currLevel 4 and
        // allows 5.
        if (position == null || currLevel < position.optInt("level", 0)) {
            return false;
        }
        return AdHelper.shouldShow(true, value, position.optString("type"));
    }

    public void openAutoPos(String posid) {
        // The auto-position pair simply opens and closes like openAd and closeAd.
        openAd(posid);
    }

    public void closeAutoPos(String posid) {
        closeAd(posid);
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(String jsonStr) {
        nodeInfo = jsonStr;
        // ResultWrapper 18 only signals that the node info changed. The game then reads it with
        // getAutoNodeInfo.
        EventBus.getDefault().post(new ResultWrapper(18));
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
        // ResultWrapper 9 signals the new scene name.
        EventBus.getDefault().post(new ResultWrapper(9));
    }

    public void showMsgAD(String posId, String orderNo) {
        // The order number is stored first, so adListener.onClosed later posts ResultWrapper 21
        // for this slot.
        msgOrders.put(posId, orderNo);
        openAd(posId);
    }

    public void closeMSGAD(String value) {
        closeAd(value);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int status) {
        hideAdFlag = status;
    }

    public int getBannerHeight(String key) {
        JSONObject position = adPosition(key);
        // Returns 0 for unknown or non-banner positions and before initContext. For example, a
        // banner width of 1080 px gives 1080 * 54 / 360 = 162 px.
        if (position == null || !AdConfig.TYPE_BANNER.equals(position.optString("type")) || activity == null) {
            return 0;
        }
        // 横幅按 360:54 的比例 (ads.splash.loader.BannerAdManager.doLoadBanner)
        return DensityUtils.getBannerWidth(activity, ConfigStore.getInstance().getMaxBanners()) * 54 / 360;
    }

    public String getAdPositionParam(String posId, String key) {
        JSONObject position = adPosition(posId);
        // Returns "" when either the position or its key is missing.
        return position == null ? "" : position.optString(key, "");
    }

    public void updateADCfg() {
        // The READY notice is sent after both the splash config and AdHelper have been reloaded.
        SplashAdLoader.loadConfig();
        AdHelper.init();
        AppHolder.getInstance().notifyChanged(ConfigState.READY, app.ad.core.runtime.state.ConfigPart.CHARSET);
    }

    public int getVideoLimitOpenNum() {
        // Returns 0 until SplashAdLoader holds a config, and that config's limit afterwards.
        return SplashAdLoader.config == null ? 0 : SplashAdLoader.config.getLimit();
    }

    /**
     * 广告位 key 上打开着的原生广告的内容 (JSON: title, desc, button, url, images), 没有时为 "".
     */
    public String getNativeData(String key) {
        // Only slots in openAds whose controller dispatchNativeAd put into the proxy give data.
        // Other ad types give "".
        AdConfig config = openAds.get(key);
        if (config == null) {
            return "";
        }
        AdControllerBase controller = (AdControllerBase) NativeAdProxy.getInstance().getNativeData(config.getId());
        if (controller == null) {
            return "";
        }
        try {
            JSONObject data = new JSONObject();
            data.put("title", controller.getTitle());
            data.put("desc", controller.getDescription());
            data.put("button", controller.getButtonText());
            data.put("url", controller.getUrl());
            // The tags are the image URLs that openNativeAd added to the controller.
            data.put("images", new JSONArray(controller.getTags()));
            return data.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 小游戏推荐位的点击或曝光: 作为统计事件记下.
     */
    public void xyxAdClickExposure(boolean initSdk, String eventStr) {
        // Sent as a custom event named by eventStr.
        AnalyticsFacade.getInstance().event(analyticsContext(), eventStr);
    }

    /**
     * 小游戏推荐位的配置: 游戏给出的值为准, 没有给出时用应用配置 (xyx_config).
     */
    public void requestXyxConfig(String value) {
        // An empty or null value falls back to the app config's value at this moment.
        xyxConfig = TextUtils.isEmpty(value) ? ConfigStore.getInstance().getXyxConfig() : value;
    }

    public String getXyxConfigString() {
        // Before any requestXyxConfig, the app config is read on each call.
        return xyxConfig == null ? ConfigStore.getInstance().getXyxConfig() : xyxConfig;
    }

    public boolean isMoreGameBtn() {
        return ConfigStore.getInstance().isMoreGameButton();
    }

    public int getGiftCtrlFlagUse(int type) {
        return ConfigStore.getInstance().getGiftControl(type);
    }

    public int getButtonType(int type) {
        return ConfigStore.getInstance().getButtonType(type);
    }

    // 统计 (TJ*)
    private Context analyticsContext() {
        // Falls back to the application context before initContext.
        return activity != null ? activity : AppHolder.getInstance().getContext();
    }

    public void TJPay(double payTotal, double currencyAmount, int payChannel) {
        AnalyticsFacade.getInstance().pay(payTotal, currencyAmount, payChannel);
        // Reported to both analytics back ends, in the same order, for both pay calls.
        AnalyticsManager.getInstance().pay(payTotal, currencyAmount, payChannel);
    }

    public void TJPayAndBuy(double cash, String item, int amount, double price, int source) {
        AnalyticsFacade.getInstance().pay(cash, item, amount, price, source);
        AnalyticsManager.getInstance().pay(cash, item, amount, price, source);
    }

    public void bonus(double badge, int type) {
        AnalyticsFacade.getInstance().bonus(badge, type);
    }

    public void bonus(String item, int amount, double price, int source) {
        AnalyticsFacade.getInstance().bonus(item, amount, price, source);
    }

    public void buy(String item, int amount, double gamecoin) {
        AnalyticsFacade.getInstance().buy(item, amount, gamecoin);
    }

    public void use(String item, int amount, double gamecoin) {
        AnalyticsFacade.getInstance().use(item, amount, gamecoin);
    }

    public void TJEventValue(String caption, HashMap<String, String> map, int value) {
        AnalyticsFacade.getInstance().eventValue(analyticsContext(), caption, map, value);
    }

    public void TJCustomEvent(String caption, HashMap<String, String> map) {
        AnalyticsFacade.getInstance().event(analyticsContext(), caption, map);
    }

    public void TJCustomEvent(String s) {
        AnalyticsFacade.getInstance().event(analyticsContext(), s);
    }

    public void TJCustomEvent(String s, String value) {
        AnalyticsFacade.getInstance().event(analyticsContext(), s, value);
    }

    public void TJChargeResult(String msg) {
        // Always uses the event name TJChargeResult, with msg as its value.
        AnalyticsFacade.getInstance().event(analyticsContext(), "TJChargeResult", msg);
    }

    public void profileSignIn(String id, String provider) {
        // The arguments are passed to the facade in (provider, id) order.
        AnalyticsFacade.getInstance().profileSignIn(provider, id);
    }

    public void profileSignOff() {
        AnalyticsFacade.getInstance().profileSignOff();
    }

    public void startLevel(String value) {
        AnalyticsFacade.getInstance().startLevel(value);
    }

    public void finishLevel(String value, String esc) {
        AnalyticsFacade.getInstance().finishLevel(value, esc);
    }

    public void failLevel(String value, String esc) {
        AnalyticsFacade.getInstance().failLevel(value, esc);
    }

    public void onPageStart(String pageName) {
        AnalyticsFacade.getInstance().onPageStart(pageName);
        // Also marks the page on Tracker; onPageEnd tells only the facade.
        app.sdk.track.core.config.Tracker.getInstance().markPage(pageName);
    }

    public void onPageEnd(String pageName) {
        AnalyticsFacade.getInstance().onPageEnd(pageName);
    }

    public void reportBalance(int balance, int inAppCurrency) {
        // Both numbers are sent as strings in one reportBalance event.
        HashMap<String, String> values = new HashMap<>();
        values.put("balance", String.valueOf(balance));
        values.put("inAppCurrency", String.valueOf(inAppCurrency));
        AnalyticsFacade.getInstance().event(analyticsContext(), "reportBalance", values);
    }

    public void reportAbTestAction(String name) {
        AnalyticsFacade.getInstance().event(analyticsContext(), "reportAbTestAction", name);
    }

    public void setTjParameter(String parm) {
        AnalyticsFacade.getInstance().trackCustomParameter(parm);
    }

    public void setCommonParameter(String jsonData) {
        try {
            // Each top-level field keeps its JSON type (number, string or nested object). Invalid
            // JSON is logged, and nothing is sent to either tracker.
            JSONObject json = new JSONObject(jsonData);
            HashMap<String, Object> params = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
            AnalyticsFacade.getInstance().trackCommonParameter(params);
            app.sdk.track.core.config.Tracker.getInstance().sendCommonMap(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setALiYunUpData(String parm) {
        AnalyticsFacade.getInstance().event(analyticsContext(), "setALiYunUpData", parm);
    }

    public void setTrackArtifact(String parm) {
        AnalyticsFacade.getInstance().event(analyticsContext(), "setTrackArtifact", parm);
    }

    public void kafkaReport(int nModul, String msgContext) {
        // Handed to NativeEventBridge.sendIfAllowed together with the module number.
        NativeEventBridge.sendIfAllowed(nModul, msgContext);
    }

    public void reportUserData(String value) {
        // See userData for the answer and the values it keeps.
        userData(call("reportUserData", "value", value));
    }

    public void getReportUserData() {
        userData(call("getReportUserData"));
    }

    public String getBuyUserId() {
        // Stays "" until a user data answer carries buyUserId.
        return buyUserId;
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    // 配置/开关
    public String getConfigValue(String value) {
        // These three getters read the same ConfigStore string for the given key.
        return ConfigStore.getInstance().getString(value);
    }

    public String getConfigVigameValue(String value) {
        return ConfigStore.getInstance().getString(value);
    }

    public String getCustomSwitch(String key) {
        return ConfigStore.getInstance().getString(key);
    }

    public boolean getAuditSwitch() {
        // Only the exact string "1" turns a switch on, so a missing value reads as off.
        return "1".equals(ConfigStore.getInstance().getString("audit_switch"));
    }

    public boolean isPatch() {
        return "1".equals(ConfigStore.getInstance().getString("patch"));
    }

    public String nativeGetConfigString() {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        // All config values as one JSON object, or "" before the config is loaded.
        return config == null ? "" : new JSONObject(config.values).toString();
    }

    public void initGameConfig(int commonType) {
        ConfigStore.getInstance().setCommonType(commonType);
    }

    public String getHostUrl(String type, String key) {
        RemoteConfig remoteConfig = RemoteConfig.obtainInstance();
        // Domain type 0 selects the main URL, and any other value selects the fallback URL.
        return ConfigStore.getInstance().getDomainType() == 0 ? remoteConfig.getUrl() : remoteConfig.getFallbackUrl();
    }

    public void setDomainType(int type) {
        ConfigStore.getInstance().setDomainType(type);
    }

    public String getRedPacketSwitch() {
        return ConfigStore.getInstance().getString("red_packet_switch");
    }

    public void getGameNoticeConfig() {
        // Both notice getters fetch a page list and hand it to NoticeManager; see fetchNotice.
        fetchNotice("game_notice");
    }

    public void getLoginNoticeConfig() {
        fetchNotice("login_notice");
    }

    public void getMailConfig(String value) {
        // The answer's values are merged into the app config; see configValues.
        configValues(call("getMailConfig", "value", value));
    }

    public void getBlackConfig(String cdkey) {
        configValues(call("getBlackConfig", "cdkey", cdkey));
    }

    public String getLaunchOption() {
        return ConfigStore.getInstance().getString("launch_option");
    }

    public String getTasksActvitys() {
        return ConfigStore.getInstance().getString("tasks_activitys");
    }

    public boolean isExistModule(String key) {
        try {
            // Probes by class name. true means the class could be loaded, which with this form of
            // forName also runs its static initialiser.
            Class.forName(key);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public void setKeyEnable(boolean enable, long delay) {
        // Cancels the previous pending change, then schedules this one. For example,
        // setKeyEnable(false, 1000) followed at once by setKeyEnable(true, 500) drops the first
        // change and leaves keyEnable true after 500 ms.
        HandlerUtils.getMainHandler().removeCallbacks(keyTask);
        keyTask = () -> keyEnable = enable;
        HandlerUtils.postDelayed(keyTask, delay);
    }

    public boolean isKey() {
        return ConfigStore.getInstance().isKeyEnabled();
    }

    public void setGameName(String name) {
        ConfigStore.getInstance().setGameName(name);
    }

    public void setLogFlag(boolean enabled) {
        // setLogFlag and setDebug both set forced logging.
        LogDispatcher.getInstance().setForceLoggable(enabled);
    }

    public void setDebug(boolean enabled) {
        LogDispatcher.getInstance().setForceLoggable(enabled);
    }

    public void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public String getChannel() {
        return ConfigStore.getInstance().getChannel();
    }

    public String getSubChannel() {
        return MetaConfigUtils.getConfigValueOrDefault(activity);
    }

    public int getMarketType() {
        String type = ConfigStore.getInstance().getString("market_type");
        // An empty value gives 0. A non-numeric value makes parseInt throw NumberFormatException
        // to the caller.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getAppKey() {
        return DeviceInfo.getAppKey();
    }

    public String getAppid() {
        return ConfigStore.getInstance().getString("app_id");
    }

    public String getPrjid() {
        return ConfigStore.getInstance().getString("prj_id");
    }

    public String getDnid() {
        return ConfigStore.getInstance().getString("dn_id");
    }

    public String getCLsn() {
        return ConfigStore.getInstance().getString("c_lsn");
    }

    public String getLsn() {
        return ConfigStore.getInstance().getString("lsn");
    }

    // 设备信息
    public String getIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface order, or "" when there is
            // none or a socket error occurs.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getImei() {
        return DeviceInfo.getImei();
    }

    public String getImsi() {
        return DeviceInfo.getImsi();
    }

    public String getAndroidId() {
        return DeviceInfo.getAndroidId();
    }

    public String getOaid() {
        return DeviceInfo.getOaid();
    }

    public String getUuid() {
        return DeviceInfo.getOrCreateUuid();
    }

    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    public String getOpenGLVersion() {
        // Needs initContext, since the service comes from the stored activity.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public int getIsHarmonyOs() {
        // Returns 1 when the system property is non-empty, and 0 otherwise.
        return TextUtils.isEmpty(DeviceInfo.getSystemPropertyReflect("hw_sc.build.platform.version")) ? 0 : 1;
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect safe = DisplayNotchUtils.getSafeInsets(activity);
        // Comma-joined left, top, right and bottom insets, for example "0,80,0,0".
        return safe.left + "," + safe.top + "," + safe.right + "," + safe.bottom;
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return DisplayNotchUtils.hasNotch(activity);
    }

    public long getElapsedRealtime() {
        return DeviceInfo.getElapsedRealtime();
    }

    /** The city that the game's server answered for this device; asked at the first call (again after a failed answer), "" until answered. */
    public String getCity() {
        // The first call starts one request and returns "". The answer's city then replaces it. A
        // failed answer, or one without a city, makes optString give null, so the next call asks
        // again.
        if (city == null) {
            city = "";
            askServer("city", call("getCity", "uuid", DeviceInfo.getOrCreateUuid()), answer -> city = answer.optString("city", null));
        }
        return city;
    }

    public String getSignature() {
        try {
            // Only the first signature is hashed. The result is the MD5 of its bytes as lowercase
            // hex.
            Signature[] signatures = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Adding 0x100 and dropping the first character pads each byte to two digits; for
                // example, 0x0A gives "10a" and then "0a".
                hex.append(Integer.toHexString((b & 0xFF) + 0x100).substring(1));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public String getPkgName() {
        return DeviceInfo.getPackageName();
    }

    public String getAppName() {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public String getAssetsFileData(String fileName) {
        try {
            // A missing or unreadable asset gives "".
            return ResourceLoader.readAsset(activity, fileName);
        } catch (IOException e) {
            return "";
        }
    }

    public void shockPhone() {
        // Vibrates for 500 ms.
        shockPhoneTime(500);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator do nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(time);
        }
    }

    // 分享/社交
    public void share(HashMap<String, String> hmap) {
        SocialAgentManager.getInstance().share(hmap);
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(type);
    }

    public void openMiniProgram(String appId, String path) {
        SocialAgent agent = SocialAgentManager.getInstance().getDefaultAgent();
        // With no default agent nothing happens, and the caller is not told.
        if (agent != null) {
            agent.launchMiniProgram(appId, path);
        }
    }

    public void getChatList() {
        // No answer handler is given, so the reply is only logged.
        askServer("chat", call("getChatList"), null);
    }

    public void sumbitRankData(String rankKey, int score, int level, int rank, int extra) {
        askServer("rank", call("sumbitRankData", "rankKey", rankKey, "score", score, "level", level, "rank", rank, "extra", extra), null);
    }

    public void openRank() {
        // openPage with ANSWER_NONE ignores the page's JS answer.
        openPage(ANSWER_NONE, null, "rank");
    }

    // 打开网址/市场/网页
    public void openUrl(String url) {
        try {
            // When no app handles the URL, it opens in the in-app web view instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            openInnerUrl(url);
        }
    }

    public void openInnerUrl(String url) {
        // These web helpers all open the URL in WebViewActivity; the title arguments are not
        // passed on.
        openWebView(url, ANSWER_NONE, null);
    }

    public void openDialogWeb(String url, String title) {
        openWebView(url, ANSWER_NONE, null);
    }

    public void openActivityWeb(String adress, String title) {
        openWebView(adress, ANSWER_NONE, null);
    }

    public void openActivityNotice() {
        // A 200 answer's body is passed to PopupActivity as an extra. Any other code shows
        // nothing.
        HttpClientManager.getInstance().enqueueGet(ConfigStore.getInstance().getPageUrl("activity_notice"), null, new HttpResultListener() {
            @Override
            public void onResult(HttpResult result) {
                if (result.code == 200) {
                    activity.startActivity(new Intent(activity, PopupActivity.class).putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 234), result.body));
                }
            }
        }, "activity_notice");
    }

    public void openActivityPage() {
        openPage(ANSWER_NONE, null, "activity_page");
    }

    public void openMarket(String packageName) {
        openMarketPlus(packageName, null);
    }

    public void openMarketPlus(String packageName, String url) {
        try {
            // The market scheme is tried first. When no store app handles it and url is given,
            // openUrl takes over, and that can in turn fall back to the web view.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            if (url != null) {
                openUrl(url);
            }
        }
    }

    public void openAppraise() {
        // Opens this app's own store page.
        openMarket(activity.getPackageName());
    }

    public void openMoreGame() {
        openPage(ANSWER_NONE, null, "more_game");
    }

    public void openUserAgreement() {
        // The three agreement methods open the same main page, and the privacy policy opens the
        // fallback page.
        RemoteConfig.obtainInstance().openMainPage(activity, 0);
    }

    public void openUserAgreementByWeb() {
        RemoteConfig.obtainInstance().openMainPage(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        RemoteConfig.obtainInstance().openMainPage(activity, 0);
    }

    public void openPrivacyPolicy() {
        RemoteConfig.obtainInstance().openFallbackPage(activity, 0);
    }

    public int openDeepLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity checks for a handler first. 0 means nothing could open the link, and 1
        // means it was started.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return 0;
        }
        activity.startActivity(intent);
        return 1;
    }

    public void OpenWebGLGame(String url) {
        openInnerUrl(url);
    }

    public void openClientCenter(String type, String param, boolean flag) {
        // flag becomes "true" or "false" in the query.
        openPage(ANSWER_NONE, null, "client_center", "type", type, "param", param, "flag", String.valueOf(flag));
    }

    public void openDB() {
        openPage(ANSWER_NONE, null, "db");
    }

    public void downloadApp(String url) {
        UpdateManager.getInstance().downloadApp(activity, url);
    }

    public void pullLaunchAppList(String value) {
        // No answer handler is given, so the reply is only logged.
        askServer("launchapp", call("pullLaunchAppList", "value", value), null);
    }

    // 反馈/问卷
    public void openFeedback() {
        openPage(ANSWER_NONE, null, "feedback");
    }

    public void openFeedback(String value) {
        // Each given value is appended to the feedback page URL as a query parameter.
        openPage(ANSWER_NONE, null, "feedback", "value", value);
    }

    public void openFeedback(String value, String extra) {
        openPage(ANSWER_NONE, null, "feedback", "value", value, "extra", extra);
    }

    public void getSurveyWinConfig() {
        // The answer goes to the game as ResultWrapper 16; see winConfig.
        winConfig("survey", "getSurveyWinConfig", 16);
    }

    public int getSurveyResState() {
        // Returns 1 once a survey page has answered finished. It returns to 0 when a later survey
        // page answers not finished.
        return surveyFinished ? 1 : 0;
    }

    public void openSurveyH5(String value) {
        // The page's answer sets surveyFinished, which getSurveyResState reads.
        openPage(ANSWER_SURVEY, value, "survey", "value", value);
    }

    /**
     * Asks the pages' server for the survey version; the game gets ResultWrapper 16 (answer code, then the answer or the error).
     */
    public void getSurveyVerForNet() {
        HttpClientManager.getInstance().enqueueGet(ConfigStore.getInstance().getPageUrl("survey_version"), null, new HttpResultListener() {
            @Override
            public void onResult(HttpResult result) {
                EventBus.getDefault().post(new ResultWrapper(16, String.valueOf(result.code), result.code == 200 ? result.body : result.message));
            }
        }, "survey_version");
    }

    public void getQuestionWinConfig() {
        // The answer goes to the game as ResultWrapper 13; see winConfig.
        winConfig("question", "getQuestionWinConfig", 13);
    }

    public int getQuestionResState() {
        return questionFinished ? 1 : 0;
    }

    public void openQuestionnaire(String questionnaireType) {
        // The questionnaire's answer sets questionFinished and also posts ResultWrapper 27.
        openPage(ANSWER_QUESTIONNAIRE, questionnaireType, "questionnaire", "type", questionnaireType);
    }

    public void openQuestionH5(String value) {
        // value is sent as a query parameter and also comes back in the ResultWrapper 13 answer.
        openPage(ANSWER_QUESTION, value, "question", "value", value);
    }

    // 邀请/提现/积分/pvp/红包
    public void inviteLogin() {
        // All invite calls share one answer shape; see invite.
        invite(call("inviteLogin"));
    }

    public void inviteVisit() {
        invite(call("inviteVisit"));
    }

    public void inviteShare() {
        invite(call("inviteShare"));
    }

    public void inviteWithDraw(int openid, float account) {
        // openid stays a JSON number, and account becomes a decimal.
        invite(call("inviteWithDraw", "openid", openid, "account", account));
    }

    public void inviteBindWX(String openidType, String unionid, String userId, String sourcePart) {
        invite(call("inviteBindWX", "openidType", openidType, "unionid", unionid, "userId", userId, "sourcePart", sourcePart));
    }

    public void inviteGetRankInfo() {
        invite(call("inviteGetRankInfo"));
    }

    public void inviteADReport(int status) {
        invite(call("inviteADReport", "status", status));
    }

    public void invitePassReport(int level) {
        invite(call("invitePassReport", "level", level));
    }

    public void getInviteInfo() {
        invite(call("getInviteInfo"));
    }

    public void getInviteDevoteList(int page, int size) {
        invite(call("getInviteDevoteList", "page", page, "size", size));
    }

    public void getInviteDrawList(int page, int size) {
        invite(call("getInviteDrawList", "page", page, "size", size));
    }

    public void netCashWithDrawCoins(String userId, int active, float account) {
        // All net cash calls share one answer shape; see netCash.
        netCash(call("netCashWithDrawCoins", "userId", userId, "active", active, "account", account));
    }

    public void netCashEnterWallet() {
        netCash(call("netCashEnterWallet"));
    }

    public void netCashBindWX(String openidType, String unionid, String userId, String sourcePart) {
        netCash(call("netCashBindWX", "openidType", openidType, "unionid", unionid, "userId", userId, "sourcePart", sourcePart));
    }

    public void netCashBindAL(String userId) {
        netCash(call("netCashBindAL", "userId", userId));
    }

    public void netCashWXLogin(String openidType, String unionid, String userId, String sourcePart) {
        netCash(call("netCashWXLogin", "openidType", openidType, "unionid", unionid, "userId", userId, "sourcePart", sourcePart));
    }

    public void netCashLogin() {
        netCash(call("netCashLogin"));
    }

    public void netCashGetCoins() {
        netCash(call("netCashGetCoins"));
    }

    public void netCashAwardCoins(int coins) {
        netCash(call("netCashAwardCoins", "coins", coins));
    }

    public void netCashQuickAward(int type, String userId, int amount) {
        netCash(call("netCashQuickAward", "type", type, "userId", userId, "amount", amount));
    }

    public void netCashGetPiggly() {
        netCash(call("netCashGetPiggly"));
    }

    public void netCashGetPigglyInfo() {
        netCash(call("netCashGetPigglyInfo"));
    }

    public void netCashGetUserInfo(String userId, String reqId) {
        netCash(call("netCashGetUserInfo", "userId", userId, "reqId", reqId));
    }

    public void netCashGetWithDrawConfig() {
        netCash(call("netCashGetWithDrawConfig"));
    }

    public void netCashCustomWithDraw(String userId, float account) {
        netCash(call("netCashCustomWithDraw", "userId", userId, "account", account));
    }

    public void netCashGetNewWithDraw(String userId, String reqId, float account) {
        netCash(call("netCashGetNewWithDraw", "userId", userId, "reqId", reqId, "account", account));
    }

    public void netCashGetRequireWithDraw(String userId, String reqId, int account) {
        // The int overload sends account as a JSON integer, and the float overload below sends it
        // as a decimal.
        netCash(call("netCashGetRequireWithDraw", "userId", userId, "reqId", reqId, "account", account));
    }

    public void netCashGetRequireWithDraw(String userId, String reqId, float account) {
        netCash(call("netCashGetRequireWithDraw", "userId", userId, "reqId", reqId, "account", account));
    }

    public void netCashGetRecordRequire(String userId) {
        netCash(call("netCashGetRecordRequire", "userId", userId));
    }

    public void netCashLimitWithdraw(String userId, int active, float account) {
        netCash(call("netCashLimitWithdraw", "userId", userId, "active", active, "account", account));
    }

    public void netCashWithdraw(String userId, int active, float account) {
        netCash(call("netCashWithdraw", "userId", userId, "active", active, "account", account));
    }

    public void cashMoney(int strategy, String token, String accountId, float scale, int amt) {
        // ResultWrapper 5 carries code, amount and reqId. A failed request gives the HTTP code or
        // -1, an amount of 0 and an empty reqId.
        askServer("cash", call("cashMoney", "strategy", strategy, "token", token, "accountId", accountId, "scale", scale, "amt", amt), answer ->
                EventBus.getDefault().post(new ResultWrapper(5, answer.optInt("code"), answer.optInt("amount"), answer.optString("reqId"))));
    }

    public void getCashConfig() {
        // Uses the same ResultWrapper 7 shape as netCash, but goes to the cash path.
        askServer("cash", call("getCashConfig"), answer ->
                EventBus.getDefault().post(new ResultWrapper(7, answer.optInt("code"), answer.optString("value"), answer.optString("userId"))));
    }

    public void openNewIntegralActivity(String userId) {
        // The integral pages differ only by page name; userId goes in the query.
        openPage(ANSWER_NONE, null, "integral_new", "userId", userId);
    }

    public void openNewIntegralActivityV3(String userId) {
        openPage(ANSWER_NONE, null, "integral_v3", "userId", userId);
    }

    public void openIntegralActivity() {
        openPage(ANSWER_NONE, null, "integral");
    }

    public void getIntegralData() {
        // See integral for the answer.
        integral(call("getIntegralData"));
    }

    public void reportIntegral(String userId) {
        integral(call("reportIntegral", "userId", userId));
    }

    public void pvpLogin(String userId, String openid, String sourcePart) {
        // All pvp calls share one answer shape; see pvp.
        pvp(call("pvpLogin", "userId", userId, "openid", openid, "sourcePart", sourcePart));
    }

    public void pvpWithDraw(String account) {
        pvp(call("pvpWithDraw", "account", account));
    }

    public void pvpWithDrawList(int page, int size) {
        pvp(call("pvpWithDrawList", "page", page, "size", size));
    }

    public void pvpGameStart(String userId) {
        pvp(call("pvpGameStart", "userId", userId));
    }

    public void pvpAdReport(int type) {
        pvp(call("pvpAdReport", "type", type));
    }

    public void pvpReceiveAward(String receiveId) {
        pvp(call("pvpReceiveAward", "receiveId", receiveId));
    }

    public void pvpBindWX(String openid, String userId, String sourcePart) {
        pvp(call("pvpBindWX", "openid", openid, "userId", userId, "sourcePart", sourcePart));
    }

    public void pvpTicketReport(int type, int num) {
        pvp(call("pvpTicketReport", "type", type, "num", num));
    }

    public void getHbGroupMsg(int appId, String cdkey) {
        // ResultWrapper 12 carries code, userId and data. A failed request has an empty userId and
        // data.
        askServer("hbgroup", call("getHbGroupMsg", "appId", appId, "cdkey", cdkey), answer ->
                EventBus.getDefault().post(new ResultWrapper(12, answer.optInt("code"), answer.optString("userId"), answer.optString("data"))));
    }

    // 兑换码/礼包
    public boolean CDKeyIsSupport() {
        // Only the exact string "1" enables CD keys.
        return "1".equals(ConfigStore.getInstance().getString("cdkey_support"));
    }

    public void useCDKey(String cdkey) {
        // An empty code opens the input dialog on the UI thread. The dialog's listener calls
        // useCDKey again with what was entered, so an empty entry opens the dialog once more.
        if (TextUtils.isEmpty(cdkey)) {
            ThreadUtils.runOnUiThread(() -> {
                CdKeyDialog dialog = new CdKeyDialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
                dialog.setOnCdKeyListener(this::useCDKey);
                dialog.show();
            });
            return;
        }
        // A non-empty code goes to the server, and the answer comes back as ResultWrapper 14.
        cdKey(call("useCDKey", "cdkey", cdkey));
    }

    public void getDhmInfo(String cdkey) {
        cdKey(call("getDhmInfo", "cdkey", cdkey));
    }

    public boolean redeemEnable() {
        return "1".equals(ConfigStore.getInstance().getString("redeem_enable"));
    }

    // 更新
    public void getVerForNet() {
        // The version result text comes back as ResultWrapper 17.
        UpdateManager.getInstance().checkVersion(activity, true, new UpdateManager.VersionListener() {
            @Override
            public void onResult(String result) {
                EventBus.getDefault().post(new ResultWrapper(17, result));
            }
        });
    }

    public String getUpdateInfo() {
        return UpdateManager.getInstance().getInfoText();
    }

    public void hideUpdateWin() {
        UpdateManager.getInstance().setHidden(true);
    }

    public void setForceUpdate(boolean isForce) {
        UpdateManager.getInstance().setForced(isForce);
    }

    public String getVerName() {
        // getVersionCode fills the static versionName, so it has to run before the field is read.
        VersionCheck.getVersionCode(activity);
        return VersionCheck.versionName;
    }

    // 权限
    public void requestPermissions(String permissionStr) {
        // The string is split on commas without trimming, so "a, b" asks for " b" with its leading
        // space.
        PermissionUtils.requestPermissions(activity, permissionStr.split(","));
    }

    public boolean grantedPermission(String permissionStr) {
        // permissionStr is checked as a single name, not split.
        return PermissionUtils.hasPermission(activity, permissionStr);
    }

    public boolean openNotificationSettings() {
        // Returns false when no settings screen handles the intent.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // 其它 (退出/提示/通知/敏感词)
    public void initContext(Activity activity) {
        // Must run before the other methods. It also starts real-name auth and sets the native
        // bridge listeners, again on each call.
        this.activity = activity;
        new RealNameAuthManager().init(activity);
        joinNativeBridges();
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void applicationExit() {
        // The callback runs before finish, so it still sees the activity alive.
        if (exitCallback != null) {
            exitCallback.exit();
        }
        activity.finish();
    }

    /**
     * Leaving the game: the pay channel's exit (game-center exit or its exit dialog) when one is set, else the exit prompt.
     */
    public void openExitGame() {
        // The channel's exit runnable, when set, wins over the exit prompt.
        Runnable channelExit = app.cache.net.page.LifecycleHelper.getInstance().openExitGameCallback;
        if (channelExit != null) {
            channelExit.run();
        } else {
            activity.startActivity(new Intent(activity, ExitPromptActivity.class));
        }
    }

    public boolean isSupportExit() {
        // Always returns true, whatever channel is in use.
        return true;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    public void notifyNotification(int delayMin, String icon, long tarId, int bclearnoti, HashMap<String, String> hmap) {
        // ResultWrapper 3 carries true only when the answer's code is 0. A failed request carries
        // its HTTP code or -1, so it gives false.
        askServer("push", call("notifyNotification", "delayMin", delayMin, "icon", icon, "tarId", tarId, "clear", bclearnoti, "ext", hmap), answer ->
                EventBus.getDefault().post(new ResultWrapper(3, answer.optInt("code") == 0)));
    }

    public String wordFilter(String value) {
        // Each listed word is replaced by as many stars as its length, in list order. For example,
        // the word "bad" turns "badly" into "***ly". An earlier replacement can hide a later word
        // that overlaps it.
        String filtered = value;
        for (String word : filterWords) {
            char[] stars = new char[word.length()];
            Arrays.fill(stars, '*');
            filtered = filtered.replace(word, new String(stars));
        }
        return filtered;
    }

    public void wordFilterUpdate() {
        // Empty entries are skipped. An answer without a words array, including a failed request,
        // keeps the current list.
        askServer("words", call("wordFilterUpdate"), answer -> {
            JSONArray words = answer.optJSONArray("words");
            if (words != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < words.length(); i++) {
                    if (!words.optString(i).isEmpty()) {
                        list.add(words.optString(i));
                    }
                }
                filterWords = list;
            }
        });
    }

    public void gameHolidays() {
        configValues(call("gameHolidays"));
    }

    /**
     * Opens the pages' server page name (config value page_url + name) in WebViewActivity, with query pairs (key, value, ...);
     * its JS answer goes where answer says (see openWebView).
     */
    private void openPage(int answer, String value, String name, String... query) {
        // With an empty page URL the query is not added, and WebViewActivity opens without a URL.
        String url = ConfigStore.getInstance().getPageUrl(name);
        if (!url.isEmpty() && query.length > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // Pairs are read two at a time, and an odd trailing key is ignored. For example,
            // ("type", t, "param") adds only type.
            for (int i = 0; i + 1 < query.length; i += 2) {
                builder.appendQueryParameter(query[i], query[i + 1]);
            }
            url = builder.build().toString();
        }
        openWebView(url, answer, value);
    }

    /**
     * Opens url in WebViewActivity (without a url it opens without one, says so and closes; it shows no title).
     * The page's JS answer (ResponseDispatcher: finished or not, also "not" when the page is left first) is kept as the
     * survey or question state, and a questionnaire answers the game with ResultWrapper 27, a question page with 13.
     */
    private void openWebView(String url, final int answer, final String value) {
        // The shared ResponseDispatcher callback is replaced on each page open, so only the latest
        // page's answer is handled. ANSWER_NONE ignores it.
        ResponseDispatcher.getInstance().setCallback(new ResponseDispatcher.ResponseCallback() {
            @Override
            public void onResponse(boolean result) {
                if (answer == ANSWER_SURVEY) {
                    surveyFinished = result;
                } else if (answer == ANSWER_QUESTIONNAIRE) {
                    questionFinished = result;
                    EventBus.getDefault().post(new ResultWrapper(27, result));
                } else if (answer == ANSWER_QUESTION) {
                    questionFinished = result;
                    EventBus.getDefault().post(new ResultWrapper(13, value, String.valueOf(result)));
                }
            }
        });
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 244), url);
        }
        activity.startActivity(intent);
    }

    /**
     * Asks the pages' server for the notice list name and hands it to the notice dialogs.
     */
    private void fetchNotice(String name) {
        HttpClientManager.getInstance().enqueueGet(ConfigStore.getInstance().getPageUrl(name), null, new HttpResultListener() {
            @Override
            public void onResult(HttpResult result) {
                if (result.code == 200) {
                    // Non-200 answers are dropped without telling the game.
                    NoticeManager.getInstance().process(result.body);
                }
            }
        }, name);
    }

    /** What the hub does with one answer of the game's server. */
    private interface ServerAnswer {
        void onAnswer(JSONObject answer);
    }

    /**
     * A call to the game's server: {"call": name, argName: argValue, ...} (pairs given as name, value, ...).
     */
    private static JSONObject call(String name, Object... args) {
        JSONObject json = new JSONObject();
        try {
            // Names have to be Strings at even positions, or the cast throws ClassCastException.
            // For example, call("x", "a", 1) gives {"call":"x","a":1}. JSONObject.wrap turns maps
            // into nested objects and null into JSONObject.NULL.
            json.put("call", name);
            for (int i = 0; i + 1 < args.length; i += 2) {
                json.put((String) args[i], JSONObject.wrap(args[i + 1]));
            }
        } catch (JSONException e) {
            Logger.w("AdDispatcher", name + " " + e);
        }
        return json;
    }

    /**
     * Posts call to the game's server path family (config value server_url + family) and hands its JSON answer on.
     */
    private void askServer(String family, JSONObject call, ServerAnswer answer) {
        // family picks the server path and also serves as the request tag and log prefix.
        askServer(ConfigStore.getInstance().getServerUrl(family), family, call, answer);
    }

    /**
     * Posts call as JSON to url and hands the answer's JSON to answer (if any); when no JSON answer comes (server
     * down, not 200, not JSON), answer gets the call itself with code (-1 without a response, else the HTTP status) and err.
     */
    private void askServer(String url, final String family, final JSONObject call, final ServerAnswer answer) {
        HttpClientManager.getInstance().enqueuePostText(url, call.toString(), new HttpResultListener() {
            @Override
            public void onResult(HttpResult result) {
                JSONObject json = null;
                try {
                    // Only a 200 body is parsed. A body that is not a JSON object leaves json null
                    // and takes the error path below.
                    if (result.code == 200) {
                        json = new JSONObject(result.body);
                    }
                } catch (JSONException e) {
                    Logger.w("AdDispatcher", family + " " + e);
                }
                if (json == null) {
                    // The copy keeps the call's own fields, so answer handlers can read, for
                    // example, "cdkey" from it. If copying fails, the call itself is used.
                    json = call;
                    try {
                        // For example, a 500 reply to {"call":"getChatList"} gives
                        // {"call":"getChatList","code":500,"err":message}.
                        json = new JSONObject(call.toString()).put("code", result.code).put("err", result.message);
                    } catch (JSONException e) {
                        Logger.w("AdDispatcher", family + " " + e);
                    }
                }
                Logger.d("AdDispatcher", family + " " + call.optString("call") + " -> " + json);
                if (answer != null) {
                    answer.onAnswer(json);
                }
            }
        }, family);
    }

    /** Invite calls: the answer goes to the game as ResultWrapper 8 (code, err, ext). */
    private void invite(JSONObject call) {
        // On a failed request, code is the HTTP status or -1, and err is the failure message.
        askServer("invite", call, answer ->
                EventBus.getDefault().post(new ResultWrapper(8, answer.optInt("code"), answer.optString("err"), answer.optString("ext"))));
    }

    /** Net cash calls: the answer goes to the game as ResultWrapper 7 (code, value, userId). */
    private void netCash(JSONObject call) {
        // On a failed request, value and userId are empty and code is the HTTP status or -1.
        askServer("netcash", call, answer ->
                EventBus.getDefault().post(new ResultWrapper(7, answer.optInt("code"), answer.optString("value"), answer.optString("userId"))));
    }

    /** Integral calls: the answer goes to the game as ResultWrapper 6 (userId, data). */
    private void integral(JSONObject call) {
        // On a failed request, userId and data are both empty.
        askServer("integral", call, answer ->
                EventBus.getDefault().post(new ResultWrapper(6, answer.optString("userId"), answer.optString("data"))));
    }

    /** Pvp calls: the answer goes to the game as ResultWrapper 15 (code, userId, data). */
    private void pvp(JSONObject call) {
        // On a failed request, code is the HTTP status or -1, and userId and data are empty.
        askServer("pvp", call, answer ->
                EventBus.getDefault().post(new ResultWrapper(15, answer.optInt("code"), answer.optString("userId"), answer.optString("data"))));
    }

    /** CD key calls: the answer goes to the game as ResultWrapper 14 (code, cdkey, err). */
    private void cdKey(JSONObject call) {
        // When the answer has no cdkey, the one sent in the call is used. code is read as a string
        // here.
        askServer("cdkey", call, answer ->
                EventBus.getDefault().post(new ResultWrapper(14, answer.optString("code"), answer.optString("cdkey", call.optString("cdkey")), answer.optString("err"))));
    }

    /** Window config calls (survey 16, question 13): the answer goes to the game as ResultWrapper code (answer code, then its data or the error). */
    private void winConfig(String family, String name, int code) {
        // data falls back to err, so a failed request sends its error text in that place.
        askServer(family, call(name), answer ->
                EventBus.getDefault().post(new ResultWrapper(code, answer.optString("code"), answer.optString("data", answer.optString("err")))));
    }

    /** User data calls: the answer's buyUserId and buyChannel are kept, and it goes to the game as ResultWrapper 23 (orderId, type, err). */
    private void userData(JSONObject call) {
        askServer("userdata", call, answer -> {
            // Fields missing from the answer keep their previous values.
            buyUserId = answer.optString("buyUserId", buyUserId);
            buyChannel = answer.optString("buyChannel", buyChannel);
            EventBus.getDefault().post(new ResultWrapper(23, answer.optString("orderId"), answer.optInt("type"), answer.optString("err")));
        });
    }

    /** Game system calls go to the url set by setGameSystemUrl (else the game's server path gamesystem), with its sign. */
    private void gameSystem(JSONObject call) {
        try {
            // When the sign is null, JSONObject.put removes the key, so the call goes out without
            // a sign.
            call.put("sign", gameSystemSign);
        } catch (JSONException e) {
            Logger.w("AdDispatcher", e.toString());
        }
        String url = TextUtils.isEmpty(gameSystemUrl) ? ConfigStore.getInstance().getServerUrl("gamesystem") : gameSystemUrl;
        askServer(url, "gamesystem", call, null);
    }

    /** Config calls: each field of the answer's "values" becomes an app config value (read by getConfigValue). */
    private void configValues(JSONObject call) {
        askServer("config", call, answer -> {
            // Existing keys are overwritten. An answer without values, including a failed request,
            // changes nothing.
            JSONObject values = answer.optJSONObject("values");
            if (values != null) {
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    AppHolder.getInstance().getConfig().values.put(key, values.optString(key));
                }
            }
        });
    }

    /**
     * Sets the listeners of the native bridges; nothing in the game reads their answers, so they go to the log.
     */
    private void joinNativeBridges() {
        lybioq.setListener(new lybioq.EngineResponseListener() {
            @Override
            public void onResponse(int resultCode, String text, String text2) {
                Logger.i(lybioq.class.getSimpleName(), resultCode + " " + text + " " + text2);
            }
        });
        xbtwod.setListener(new xbtwod.CoreLoadListener() {
            @Override
            public void onLoaded() {
                Logger.i(xbtwod.class.getSimpleName(), "loaded");
            }

            @Override
            public void onResult(int ret) {
                Logger.i(xbtwod.class.getSimpleName(), ret);
            }
        });
        ihdvzq.setListener(new ihdvzq.CallbackResponseListener() {
            @Override
            public void onResponse(String text, int resultCode, int state) {
                Logger.i(ihdvzq.class.getSimpleName(), text + " " + resultCode + " " + state);
            }
        });
    }
}
