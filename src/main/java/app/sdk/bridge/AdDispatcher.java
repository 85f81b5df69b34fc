package app.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.alvatra.analytics.AnalyticsFacade;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.channel.PayChannel;
import com.yh.sgdhc.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import ad.netcity.report.HandlerUtils;
import ad.netcity.report.PermissionUtils;
import ad.netcity.report.PrefsHelper;
import app.cache.ResultWrapper;
import app.cache.net.page.OrderQuery;
import app.cache.net.page.PayAgent;
import app.cache.net.page.PayParams;
import app.config.remote2.ConfigStore;
import app.event.ui.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 游戏脚本调用的总入口: UnityGameActivity 把调用转给这里, 这里再交给各模块.
 */
public class AdDispatcher implements DefaultLifecycleObserver {

    public interface ExitCallback {
        void exit();
    }

    public interface ResultListener {
        void onResult(boolean result, String info);
    }

    private static final AdDispatcher instance = new AdDispatcher();

    private Activity activity;

    private ExitCallback exitCallback;

    private volatile boolean keyEnable = true;

    private Runnable keyTask;

    private PayParams payOrder;

    private int chargeStatus = -1;

    private boolean consumeOrderSwitch = false;

    private final HashMap<String, PayParams> paidOrders = new HashMap<>();

    public static AdDispatcher getInstance() {
        return instance;
    }

    // 7.1 登录/账号 (含实名)
    public void login(int timeout, ResultListener listener) {
        // joined by [account]
    }

    public void getUserInfo(int timeout, ResultListener listener) {
        // joined by [account]
    }

    public void loginAndGetUserInfo(int timeout, ResultListener listener) {
        // joined by [account]
    }

    public void closeAccount() {
        // joined by [account]
    }

    public void getAccountLevel() {
        // joined by [account]
    }

    public void setAccountId(String accId) {
        // joined by [account]
    }

    public void getUserSysInfo(String id) {
        // joined by [account]
    }

    public void getWeChatInfo(int index) {
        // joined by [social]
    }

    public void openWxCustomer(String cropId, String externdId, ResultListener listener) {
        // joined by [social]
    }

    public void gameSystemBind(String wxId, String wxNick, String gameId, String gameName, String phone, int bindFlag) {
        // joined by [server]
    }

    public void gameSystemLogin(int type, String wxId, String nickStr, String avatarUrl, String gameName, int sex, int age, int gradeId, int vipLevel, HashMap<String, String> ext, String distrName, String serverName, String roleId) {
        // joined by [server]
    }

    public void gameSystemLogin(int type, String wxId, String nickStr, String avatarUrl, String gameName, int sex, int age, int gradeId, int vipLevel, String ext, String distrName, String serverName, String roleId) {
        // joined by [server]
    }

    public void gameSystemReport(int type, String account, int dataType, int gradeId, int value, HashMap<String, String> ext, String distrName, String serverName) {
        // joined by [server]
    }

    public void gameSystemReport(int type, String account, int dataType, int gradeId, int value, String ext, String distrName, String serverName) {
        // joined by [server]
    }

    public void setGameSystemUrl(String url, String sign) {
        // joined by [server]
    }

    public void reportUserGameInfo(String imei, String channelId, int level, String fromType, String nickname, String money, int ranklevel, int godlevel, String account) {
        // joined by [server]
    }

    public int authState() {
        // joined by [account]
        return 0;
    }

    public void certification(String name, String idCard) {
        // joined by [account]
    }

    public boolean identityCardVerification(String idCardStr) {
        // joined by [account]
        return false;
    }

    public void openAuth() {
        // joined by [account]
    }

    public void setAuthForceClose(boolean bVal) {
        // joined by [account]
    }

    // 7.2 支付/订单
    public void orderPay(int timeout) {
        startPay(feeOrder(timeout));
    }

    public void orderPay(int timeout, int price) {
        PayParams order = feeOrder(timeout);
        order.setCount(price);
        startPay(order);
    }

    public void orderPay(int id, String extra) {
        PayParams order = feeOrder(id);
        order.setRemark(extra);
        startPay(order);
    }

    public void orderPay(int id, int price, String extra) {
        PayParams order = feeOrder(id);
        order.setCount(price);
        order.setRemark(extra);
        startPay(order);
    }

    public void orderPay(int price, int count, int iconId, String payCode) {
        PayParams order = codeOrder(payCode);
        order.setCount(price);
        startPay(order);
    }

    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext) {
        startPay(gameOrder(id, price, name, desc, userData, orderNo, ext));
    }

    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext, String extra) {
        PayParams order = gameOrder(id, price, name, desc, userData, orderNo, ext);
        order.putExtra("extra", extra);
        startPay(order);
    }

    public void orderPay(HashMap<String, String> params) {
        startPay(new PayParams(params));
    }

    public void orderPay(int id, HashMap<String, String> params) {
        PayParams order = new PayParams(params);
        order.setState(id);
        startPay(order);
    }

    public void orderPay(String itemCode) {
        startPay(codeOrder(itemCode));
    }

    public void orderPayWithType(int price, int count, int iconId, String payCode) {
        PayParams order = codeOrder(payCode);
        order.setCount(price);
        startPay(order, PayAgent.getInstance2().findChannelByType(iconId));
    }

    public boolean isPayReady() {
        PayChannel channel = PayAgent.getInstance2().getDefaultChannel();
        return channel != null && channel.isInited();
    }

    public int getDefaultPayType() {
        return PayAgent.getInstance2().defaultPayType;
    }

    public void setPayWxFirst() {
        PrefsHelper.putInt2(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 104), 0);
    }

    public void setPayZfbFirst() {
        PrefsHelper.putInt2(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 104), 1);
    }

    public boolean isBillingPointExist(String val) {
        return findFeeItem(PayAgent.getInstance2().getDefaultChannel(), val) != null;
    }

    public String getDefaultFeeInfo() {
        return getFeeInfoByType(getDefaultPayType());
    }

    public String getFeeInfoByType(int type) {
        PayChannel channel = PayAgent.getInstance2().findChannelByType(type);
        return channel == null ? "" : channel.getFeeInfo();
    }

    public String getFeeItemByTypeAndId(int price, int type) {
        PayChannel channel = PayAgent.getInstance2().findChannelByType(type);
        JSONObject item = channel == null ? null : channel.getFeeItem(price);
        return item == null ? "" : item.toString();
    }

    public String getDefaultFeeItem(int type) {
        return getFeeItemByTypeAndId(type, getDefaultPayType());
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    /**
     * 开关打开时取出并移除一笔已支付订单 (按交易号), 返回其信息; 否则返回 "".
     */
    public String consumePayOrder(String key) {
        if (!consumeOrderSwitch) {
            return "";
        }
        PayParams order = paidOrders.remove(key);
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
        for (PayParams order : new ArrayList<>(paidOrders.values())) {
            postPaid(order.getCount(), order.getOrderNo(), order.getReturnUrl());
        }
    }

    public void checkOrderId(String orderId) {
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

    public String getUnshippedOrderList() {
        return OrderQuery.request(false, "unshipped", "").toString();
    }

    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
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
                JSONArray orders = OrderQuery.request(v3, action, orderId);
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.optJSONObject(i);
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
                if (channel != null && products.length() > 0) {
                    channel.feeInfo = products;
                }
            }
        }).start();
    }

    private void postPaid(int price, String orderNo, String tradeId) {
        EventBus.getDefault().post(new ResultWrapper(11, HexDecryptUtils.decrypt(new byte[]{}, 184), price, orderNo, tradeId));
    }

    public void showPayFailDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.pay_fail_dialog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void reportPayResult(String msg, int payType, int price, int count) {
        AnalyticsFacade.getInstance().pay(price / 100.0, count, payType);
    }

    /**
     * 默认渠道计费点 id 的订单 (没有该计费点时只带 id).
     */
    private PayParams feeOrder(int id) {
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
        order.setCount(item.optInt("price"));
        order.setOrderNo(item.optString("code"));
        order.setProductName(item.optString("name"));
        order.setChannel(item.optString("name"));
    }

    /**
     * 渠道中计费代码或 id 为 val 的计费点, 没有时为 null.
     */
    private static JSONObject findFeeItem(PayChannel channel, String val) {
        for (int i = 0; channel != null && channel.feeInfo != null && i < channel.feeInfo.length(); i++) {
            JSONObject item = channel.feeInfo.optJSONObject(i);
            if (item != null && (val.equals(item.optString("code")) || val.equals(item.optString("id")))) {
                return item;
            }
        }
        return null;
    }

    private void startPay(PayParams order) {
        startPay(order, PayAgent.getInstance2().getDefaultChannel());
    }

    /**
     * 记下当前订单 (没有交易号时生成一个), 通过 channel 支付; 没有渠道时以 -2 结束.
     */
    private void startPay(PayParams order, PayChannel channel) {
        if (TextUtils.isEmpty(order.getReturnUrl())) {
            order.setReturnUrl(UUID.randomUUID().toString().replace("-", ""));
        }
        payOrder = order;
        PayAgent.getInstance2().payResultListener = new PayChannel.PayFinishListener() {
            @Override
            public void onPayFinish(PayParams result) {
                onPayResult(result);
            }
        };
        if (channel == null) {
            order.setCode(-2);
            onPayResult(order);
            return;
        }
        order.applyPayInfo(channel);
        channel.pay(activity, order);
    }

    /**
     * 支付结果交给游戏 (ResultWrapper 11): 0 成功, 2 取消, 其余失败; 成功的订单留待 consumePayOrder.
     */
    private void onPayResult(PayParams result) {
        PayParams order = payOrder == null ? result : payOrder;
        chargeStatus = result.getCode();
        String status;
        if (result.getCode() == 0) {
            status = HexDecryptUtils.decrypt(new byte[]{}, 184);
            paidOrders.put(order.getReturnUrl(), order);
        } else if (result.getCode() == 2) {
            status = Base64DecryptUtils.decrypt(new byte[]{}, 112);
        } else {
            status = Base64DecryptUtils.decrypt(new byte[]{}, 251);
        }
        EventBus.getDefault().post(new ResultWrapper(11, status, order.getCount(), order.getOrderNo(), order.getReturnUrl()));
    }

    // 7.3 广告
    public void exposure(String adid, String channel) {
        // joined by [ads-mediation]
    }

    public void openAd(String posId) {
        // joined by [ads-mediation]
    }

    public void openAd(String posId, int x, int y, int width, int height) {
        // joined by [ads-mediation]
    }

    public void openYsAd(String posId, int style, int width, int height) {
        // joined by [ads-native]
    }

    public void openYsAdLimitSize(String posId, int left, int top, int width, int height, int maxSize) {
        // joined by [ads-native]
    }

    public void closeAd(String tarId) {
        // joined by [ads-mediation]
    }

    public boolean isAdReady(String posId) {
        // joined by [ads-mediation]
        return false;
    }

    public boolean isAdTypeExist(String type) {
        // joined by [ads-mediation]
        return false;
    }

    public boolean isAdBeOpenInLevel(String value, int currLevel) {
        // joined by [ads-mediation]
        return false;
    }

    public void openAutoPos(String posid) {
        // joined by [ads-mediation]
    }

    public void closeAutoPos(String posid) {
        // joined by [ads-mediation]
    }

    public String getAutoNodeInfo() {
        // joined by [ads-mediation]
        return "";
    }

    public void setNodeInfo(String jsonStr) {
        // joined by [ads-mediation]
    }

    public void setSceneName(String sceneName) {
        // joined by [ads-mediation]
    }

    public void showMsgAD(String posId, String orderNo) {
        // joined by [ads-mediation]
    }

    public void closeMSGAD(String value) {
        // joined by [ads-mediation]
    }

    public int getHideAdFlag() {
        // joined by [ads-mediation]
        return 0;
    }

    public void setHideAdFlag(int status) {
        // joined by [ads-mediation]
    }

    public int getBannerHeight(String key) {
        // joined by [ads-mediation]
        return 0;
    }

    public String getAdPositionParam(String param1, String param2) {
        // joined by [ads-mediation]
        return "";
    }

    public void updateADCfg() {
        // joined by [ads-mediation]
    }

    public int getVideoLimitOpenNum() {
        // joined by [ads-mediation]
        return 0;
    }

    public String getNativeData(String key) {
        // joined by [ads-native]
        return "";
    }

    public void xyxAdClickExposure(boolean initSdk, String eventStr) {
        // joined by [ads-native]
    }

    public void requestXyxConfig(String value) {
        // joined by [ads-native]
    }

    public String getXyxConfigString() {
        // joined by [ads-native]
        return "";
    }

    public boolean isMoreGameBtn() {
        // joined by [ads-native]
        return false;
    }

    public int getGiftCtrlFlagUse(int type) {
        // joined by [ads-native]
        return 0;
    }

    public int getButtonType(int type) {
        // joined by [ads-native]
        return 0;
    }

    // 7.4 统计 (TJ*)
    public void TJPay(double payTotal, double currencyAmount, int payChannel) {
        // joined by [analytics]
    }

    public void TJPayAndBuy(double cash, String item, int amount, double price, int source) {
        // joined by [analytics]
    }

    public void bonus(double badge, int type) {
        // joined by [analytics]
    }

    public void bonus(String item, int amount, double price, int source) {
        // joined by [analytics]
    }

    public void buy(String item, int amount, double gamecoin) {
        // joined by [analytics]
    }

    public void use(String item, int amount, double gamecoin) {
        // joined by [analytics]
    }

    public void TJEventValue(String caption, HashMap<String, String> map, int value) {
        // joined by [analytics]
    }

    public void TJCustomEvent(String caption, HashMap<String, String> map) {
        // joined by [analytics]
    }

    public void TJCustomEvent(String s) {
        // joined by [analytics]
    }

    public void TJCustomEvent(String s, String value) {
        // joined by [analytics]
    }

    public void TJChargeResult(String msg) {
        // joined by [analytics]
    }

    public void profileSignIn(String id, String provider) {
        // joined by [analytics]
    }

    public void profileSignOff() {
        // joined by [analytics]
    }

    public void startLevel(String value) {
        // joined by [analytics]
    }

    public void finishLevel(String value, String esc) {
        // joined by [analytics]
    }

    public void failLevel(String value, String esc) {
        // joined by [analytics]
    }

    public void onPageStart(String pageName) {
        // joined by [analytics]
    }

    public void onPageEnd(String pageName) {
        // joined by [analytics]
    }

    public void reportBalance(int balance, int inAppCurrency) {
        // joined by [analytics]
    }

    public void reportAbTestAction(String name) {
        // joined by [analytics]
    }

    public void setTjParameter(String parm) {
        // joined by [analytics]
    }

    public void setCommonParameter(String jsonData) {
        // joined by [analytics]
    }

    public void setALiYunUpData(String parm) {
        // joined by [analytics]
    }

    public void setTrackArtifact(String parm) {
        // joined by [analytics]
    }

    public void kafkaReport(int nModul, String msgContext) {
        // joined by [analytics]
    }

    public void reportUserData(String value) {
        // joined by [analytics]
    }

    public void getReportUserData() {
        // joined by [analytics]
    }

    public String getBuyUserId() {
        // joined by [analytics]
        return "";
    }

    public String getBuyChannel() {
        // joined by [analytics]
        return "";
    }

    // 7.5 配置/开关
    public String getConfigValue(String value) {
        // joined by [config-device]
        return "";
    }

    public String getConfigVigameValue(String value) {
        // joined by [config-device]
        return "";
    }

    public String getCustomSwitch(String key) {
        // joined by [config-device]
        return "";
    }

    public boolean getAuditSwitch() {
        // joined by [config-device]
        return false;
    }

    public boolean isPatch() {
        // joined by [config-device]
        return false;
    }

    public String nativeGetConfigString() {
        // joined by [config-device]
        return "";
    }

    public void initGameConfig(int commonType) {
        // joined by [config-device]
    }

    public String getHostUrl(String type, String key) {
        // joined by [config-device]
        return "";
    }

    public void setDomainType(int type) {
        // joined by [config-device]
    }

    public String getRedPacketSwitch() {
        // joined by [config-device]
        return "";
    }

    public void getGameNoticeConfig() {
        // joined by [web-exit]
    }

    public void getLoginNoticeConfig() {
        // joined by [web-exit]
    }

    public void getMailConfig(String value) {
        // joined by [server]
    }

    public void getBlackConfig(String cdkey) {
        // joined by [server]
    }

    public String getLaunchOption() {
        // joined by [config-device]
        return "";
    }

    public String getTasksActvitys() {
        // joined by [config-device]
        return "";
    }

    public boolean isExistModule(String key) {
        // joined by [config-device]
        return false;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public void setKeyEnable(boolean enable, long delay) {
        HandlerUtils.getMainHandler().removeCallbacks(keyTask);
        keyTask = () -> keyEnable = enable;
        HandlerUtils.postDelayed(keyTask, delay);
    }

    public boolean isKey() {
        return ConfigStore.getInstance().isKeyEnabled();
    }

    public void setGameName(String name) {
        // joined by [config-device]
    }

    public void setLogFlag(boolean bVal) {
        // joined by [config-device]
    }

    public void setDebug(boolean bVal) {
        // joined by [config-device]
    }

    public void d(String tag, String msg) {
        // joined by [config-device]
    }

    public String getChannel() {
        // joined by [config-device]
        return "";
    }

    public String getSubChannel() {
        // joined by [config-device]
        return "";
    }

    public int getMarketType() {
        // joined by [config-device]
        return 0;
    }

    public String getAppKey() {
        // joined by [config-device]
        return "";
    }

    public String getAppid() {
        // joined by [config-device]
        return "";
    }

    public String getPrjid() {
        // joined by [config-device]
        return "";
    }

    public String getDnid() {
        // joined by [config-device]
        return "";
    }

    public String getCLsn() {
        // joined by [config-device]
        return "";
    }

    public String getLsn() {
        // joined by [config-device]
        return "";
    }

    // 7.6 设备信息
    public String getIp() {
        // joined by [config-device]
        return "";
    }

    public String getImei() {
        // joined by [config-device]
        return "";
    }

    public String getImsi() {
        // joined by [config-device]
        return "";
    }

    public String getAndroidId() {
        // joined by [config-device]
        return "";
    }

    public String getOaid() {
        // joined by [config-device]
        return "";
    }

    public String getUuid() {
        // joined by [config-device]
        return "";
    }

    public int getNetState() {
        // joined by [config-device]
        return 0;
    }

    public int getCurBatteryLev() {
        // joined by [config-device]
        return 0;
    }

    public String getWifiSSID() {
        // joined by [config-device]
        return "";
    }

    public int getMusicVolume() {
        // joined by [config-device]
        return 0;
    }

    public String getOpenGLVersion() {
        // joined by [config-device]
        return "";
    }

    public int getIsHarmonyOs() {
        // joined by [config-device]
        return 0;
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        // joined by [config-device]
        return "";
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // joined by [config-device]
        return false;
    }

    public long getElapsedRealtime() {
        // joined by [config-device]
        return 0L;
    }

    public String getCity() {
        // joined by [config-device]
        return "";
    }

    public String getSignature() {
        // joined by [config-device]
        return "";
    }

    public String getPkgName() {
        // joined by [config-device]
        return "";
    }

    public String getAppName() {
        // joined by [config-device]
        return "";
    }

    public String getAssetsFileData(String fileName) {
        // joined by [config-device]
        return "";
    }

    public void shockPhone() {
        // joined by [config-device]
    }

    public void shockPhoneTime(long time) {
        // joined by [config-device]
    }

    // 7.7 分享/社交
    public void share(HashMap<String, String> hmap) {
        // joined by [social]
    }

    public boolean isSupportSocialAgent(int type) {
        // joined by [social]
        return false;
    }

    public void openMiniProgram(String appId, String path) {
        // joined by [social]
    }

    public void getChatList() {
        // joined by [social]
    }

    public void sumbitRankData(String rankKey, int score, int level, int rank, int extra) {
        // joined by [social]
    }

    public void openRank() {
        // joined by [social]
    }

    // 7.8 打开网址/市场/网页
    public void openUrl(String url) {
        // joined by [web-exit]
    }

    public void openInnerUrl(String url) {
        // joined by [web-exit]
    }

    public void openDialogWeb(String url, String title) {
        // joined by [web-exit]
    }

    public void openActivityWeb(String adress, String title) {
        // joined by [web-exit]
    }

    public void openActivityNotice() {
        // joined by [web-exit]
    }

    public void openActivityPage() {
        // joined by [web-exit]
    }

    public void openMarket(String packageName) {
        // joined by [web-exit]
    }

    public void openMarketPlus(String packageName, String url) {
        // joined by [web-exit]
    }

    public void openAppraise() {
        // joined by [web-exit]
    }

    public void openMoreGame() {
        // joined by [web-exit]
    }

    public void openUserAgreement() {
        // joined by [web-exit]
    }

    public void openUserAgreementByWeb() {
        // joined by [web-exit]
    }

    public void openUserAgreementNoCompany() {
        // joined by [web-exit]
    }

    public void openPrivacyPolicy() {
        // joined by [web-exit]
    }

    public int openDeepLink(String url) {
        // joined by [web-exit]
        return 0;
    }

    public void OpenWebGLGame(String url) {
        // joined by [web-exit]
    }

    public void openClientCenter(String type, String param, boolean flag) {
        // joined by [web-exit]
    }

    public void openDB() {
        // joined by [web-exit]
    }

    public void downloadApp(String url) {
        // joined by [update]
    }

    public void pullLaunchAppList(String value) {
        // joined by [web-exit]
    }

    // 7.9 反馈/问卷
    public void openFeedback() {
        // joined by [web-exit]
    }

    public void openFeedback(String value) {
        // joined by [web-exit]
    }

    public void openFeedback(String value, String extra) {
        // joined by [web-exit]
    }

    public void getSurveyWinConfig() {
        // joined by [web-exit]
    }

    public int getSurveyResState() {
        // joined by [web-exit]
        return 0;
    }

    public void openSurveyH5(String value) {
        // joined by [web-exit]
    }

    public void getSurveyVerForNet() {
        // joined by [web-exit]
    }

    public void getQuestionWinConfig() {
        // joined by [web-exit]
    }

    public int getQuestionResState() {
        // joined by [web-exit]
        return 0;
    }

    public void openQuestionnaire(String questionnaireType) {
        // joined by [web-exit]
    }

    public void openQuestionH5(String value) {
        // joined by [web-exit]
    }

    // 7.10 邀请/提现/积分/pvp/红包
    public void inviteLogin() {
        // joined by [server]
    }

    public void inviteVisit() {
        // joined by [server]
    }

    public void inviteShare() {
        // joined by [server]
    }

    public void inviteWithDraw(int openid, float account) {
        // joined by [server]
    }

    public void inviteBindWX(String openidType, String unionid, String userId, String sourcePart) {
        // joined by [server]
    }

    public void inviteGetRankInfo() {
        // joined by [server]
    }

    public void inviteADReport(int status) {
        // joined by [server]
    }

    public void invitePassReport(int level) {
        // joined by [server]
    }

    public void getInviteInfo() {
        // joined by [server]
    }

    public void getInviteDevoteList(int page, int size) {
        // joined by [server]
    }

    public void getInviteDrawList(int page, int size) {
        // joined by [server]
    }

    public void netCashWithDrawCoins(String userId, int active, float account) {
        // joined by [server]
    }

    public void netCashEnterWallet() {
        // joined by [server]
    }

    public void netCashBindWX(String openidType, String unionid, String userId, String sourcePart) {
        // joined by [server]
    }

    public void netCashBindAL(String userId) {
        // joined by [server]
    }

    public void netCashWXLogin(String openidType, String unionid, String userId, String sourcePart) {
        // joined by [server]
    }

    public void netCashLogin() {
        // joined by [server]
    }

    public void netCashGetCoins() {
        // joined by [server]
    }

    public void netCashAwardCoins(int coins) {
        // joined by [server]
    }

    public void netCashQuickAward(int type, String userId, int amount) {
        // joined by [server]
    }

    public void netCashGetPiggly() {
        // joined by [server]
    }

    public void netCashGetPigglyInfo() {
        // joined by [server]
    }

    public void netCashGetUserInfo(String userId, String reqId) {
        // joined by [server]
    }

    public void netCashGetWithDrawConfig() {
        // joined by [server]
    }

    public void netCashCustomWithDraw(String userId, float account) {
        // joined by [server]
    }

    public void netCashGetNewWithDraw(String userId, String reqId, float account) {
        // joined by [server]
    }

    public void netCashGetRequireWithDraw(String userId, String reqId, int account) {
        // joined by [server]
    }

    public void netCashGetRequireWithDraw(String userId, String reqId, float account) {
        // joined by [server]
    }

    public void netCashGetRecordRequire(String userId) {
        // joined by [server]
    }

    public void netCashLimitWithdraw(String userId, int active, float account) {
        // joined by [server]
    }

    public void netCashWithdraw(String userId, int active, float account) {
        // joined by [server]
    }

    public void cashMoney(int strategy, String token, String accountId, float scale, int amt) {
        // joined by [server]
    }

    public void getCashConfig() {
        // joined by [server]
    }

    public void openNewIntegralActivity(String userId) {
        // joined by [server]
    }

    public void openNewIntegralActivityV3(String userId) {
        // joined by [server]
    }

    public void openIntegralActivity() {
        // joined by [server]
    }

    public void getIntegralData() {
        // joined by [server]
    }

    public void reportIntegral(String userId) {
        // joined by [server]
    }

    public void pvpLogin(String userId, String openid, String sourcePart) {
        // joined by [server]
    }

    public void pvpWithDraw(String account) {
        // joined by [server]
    }

    public void pvpWithDrawList(int page, int size) {
        // joined by [server]
    }

    public void pvpGameStart(String userId) {
        // joined by [server]
    }

    public void pvpAdReport(int type) {
        // joined by [server]
    }

    public void pvpReceiveAward(String receiveId) {
        // joined by [server]
    }

    public void pvpBindWX(String openid, String userId, String sourcePart) {
        // joined by [server]
    }

    public void pvpTicketReport(int type, int num) {
        // joined by [server]
    }

    public void getHbGroupMsg(int appId, String cdkey) {
        // joined by [server]
    }

    // 7.11 兑换码/礼包
    public boolean CDKeyIsSupport() {
        // joined by [server]
        return false;
    }

    public void useCDKey(String cdkey) {
        // joined by [server]
    }

    public void getDhmInfo(String cdkey) {
        // joined by [server]
    }

    public boolean redeemEnable() {
        // joined by [server]
        return false;
    }

    // 7.12 更新
    public void getVerForNet() {
        // joined by [update]
    }

    public String getUpdateInfo() {
        // joined by [update]
        return "";
    }

    public void hideUpdateWin() {
        // joined by [update]
    }

    public void setForceUpdate(boolean isForce) {
        // joined by [update]
    }

    public String getVerName() {
        // joined by [update]
        return "";
    }

    // 7.13 权限
    public void requestPermissions(String permissionStr) {
        PermissionUtils.requestPermissions(activity, permissionStr.split(","));
    }

    public boolean grantedPermission(String permissionStr) {
        return PermissionUtils.hasPermission(activity, permissionStr);
    }

    public boolean openNotificationSettings() {
        // joined by [config-device]
        return false;
    }

    // 7.14 其它 (退出/提示/通知/敏感词)
    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.exit();
        }
        activity.finish();
    }

    public void openExitGame() {
        // joined by [web-exit]
    }

    public boolean isSupportExit() {
        // joined by [web-exit]
        return false;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    public void notifyNotification(int delayMin, String icon, long tarId, int bclearnoti, HashMap<String, String> hmap) {
        // joined by [server]
    }

    public String wordFilter(String value) {
        // joined by [server]
        return "";
    }

    public void wordFilterUpdate() {
        // joined by [server]
    }

    public void gameHolidays() {
        // joined by [server]
    }
}
