package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.alvatra.analytics.AnalyticsFacade;
import com.app.nativebridge.NativeEventBridge;

import ad.netcity.report.HandlerUtils;
import ad.netcity.report.PermissionUtils;
import app.account.session.AccountSession;
import app.account.session.IdCardChecker;
import app.cache.ResultWrapper;
import app.config.remote2.ConfigStore;
import app.cache.data.AnalyticsManager;
import app.sdk.init.AppHolder;
import com.melvodor.RealNameAuthManager;
import app.event.ui.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ads.base.AdConfig;
import ads.base.AdModel;
import ads.sdk.unit.track.show.AdShowTracker;
import ads.splash.loader.AdSourceRegistry;
import app.ad.core.runtime.state.AppConfig;
import app.ad.core.runtime.state.EmptyAppMarker;
import app.ad.splash.AdHelper;
import app.ad.splash.SplashAdLoader;
import app.event.ui.DensityUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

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
        AccountSession.getInstance().closeAccount();
    }

    public void getAccountLevel() {
        EventBus.getDefault().post(new ResultWrapper(28, String.valueOf(AccountSession.getInstance().getCertifiedAge())));
    }

    public void setAccountId(String accId) {
        AccountSession.getInstance().bindAccount(accId);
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
        return AccountSession.getInstance().isCertified() ? 1 : 0;
    }

    public void certification(String name, String idCard) {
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

    public void setAuthForceClose(boolean bVal) {
        Activity top = AppHolder.getInstance().getActivity();
        if (bVal && top instanceof com.dalrovan.RegisterActivity) {
            top.finish();
            EventBus.getDefault().post(new ResultWrapper(24, ""));
        }
    }

    // 7.2 支付/订单
    public void orderPay(int timeout) {
        // joined by [pay]
    }

    public void orderPay(int timeout, int price) {
        // joined by [pay]
    }

    public void orderPay(int id, String extra) {
        // joined by [pay]
    }

    public void orderPay(int id, int price, String extra) {
        // joined by [pay]
    }

    public void orderPay(int price, int count, int iconId, String payCode) {
        // joined by [pay]
    }

    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext) {
        // joined by [pay]
    }

    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext, String extra) {
        // joined by [pay]
    }

    public void orderPay(HashMap<String, String> params) {
        // joined by [pay]
    }

    public void orderPay(int id, HashMap<String, String> params) {
        // joined by [pay]
    }

    public void orderPay(String itemCode) {
        // joined by [pay]
    }

    public void orderPayWithType(int price, int count, int iconId, String payCode) {
        // joined by [pay]
    }

    public boolean isPayReady() {
        // joined by [pay]
        return false;
    }

    public int getDefaultPayType() {
        // joined by [pay]
        return 0;
    }

    public void setPayWxFirst() {
        // joined by [pay]
    }

    public void setPayZfbFirst() {
        // joined by [pay]
    }

    public boolean isBillingPointExist(String val) {
        // joined by [pay]
        return false;
    }

    public String getDefaultFeeInfo() {
        // joined by [pay]
        return "";
    }

    public String getFeeInfoByType(int type) {
        // joined by [pay]
        return "";
    }

    public String getFeeItemByTypeAndId(int price, int type) {
        // joined by [pay]
        return "";
    }

    public String getDefaultFeeItem(int type) {
        // joined by [pay]
        return "";
    }

    public int getChargeStatus() {
        // joined by [pay]
        return 0;
    }

    public String consumePayOrder(String key) {
        // joined by [pay]
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        // joined by [pay]
        return false;
    }

    public void setConsumeOrderSwitch(boolean val) {
        // joined by [pay]
    }

    public void replenishmentPayOrder() {
        // joined by [pay]
    }

    public void checkOrderId(String orderId) {
        // joined by [pay]
    }

    public void updateOrderState(String orderId) {
        // joined by [pay]
    }

    public void updateOrderStateV3(String orderId) {
        // joined by [pay]
    }

    public void getOrderData(String orderId) {
        // joined by [pay]
    }

    public void getOrderDataV3(String orderId) {
        // joined by [pay]
    }

    public void getLostOrderData() {
        // joined by [pay]
    }

    public void getLostOrderDataV3() {
        // joined by [pay]
    }

    public void getProdouctData() {
        // joined by [pay]
    }

    public void getProdouctDataV3() {
        // joined by [pay]
    }

    public String getUnshippedOrderList() {
        // joined by [pay]
        return "";
    }

    public void getUnshippedOrderListInThread() {
        // joined by [pay]
    }

    public void showPayFailDialog() {
        // joined by [pay]
    }

    public void reportPayResult(String msg, int payType, int price, int count) {
        // joined by [pay]
    }

    // 7.3 广告
    private final AdSourceRegistry rewardVideos = new AdSourceRegistry();

    private final ads.splash.loader.AppConfig2 banners = new ads.splash.loader.AppConfig2();

    private boolean bannersReady;

    /** 打开着的广告, 按广告位. */
    private final HashMap<String, AdConfig> openAds = new HashMap<>();

    /** showMsgAD 打开的广告位, 关闭时回 ResultWrapper 21. */
    private final HashMap<String, String> msgOrders = new HashMap<>();

    private String nodeInfo = "";

    private String sceneName = "";

    private int hideAdFlag;

    private final AdConfig.Listener adListener = new AdConfig.Listener() {
        @Override
        public void onReady(AdConfig config) {
            if (AdConfig.TYPE_VIDEO.equals(config.getType()) && openAds.get(config.getSlot()) == config) {
                rewardVideos.showRewardVideo(config, new AdModel(activity));
            }
        }

        @Override
        public void onClosed(AdConfig config) {
            if (openAds.get(config.getSlot()) == config) {
                openAds.remove(config.getSlot());
            }
            if (AdConfig.TYPE_BANNER.equals(config.getType())) {
                banners.removeBanner(config);
            }
            if (msgOrders.remove(config.getSlot()) != null) {
                EventBus.getDefault().post(new ResultWrapper(21, config.getSlot()));
            }
        }
    };

    /**
     * 广告位配置 (ConfigStore.getAdPositions) 中 posId 的一项, 没有时为 null.
     */
    private JSONObject adPosition(String posId) {
        try {
            return new JSONObject(ConfigStore.getInstance().getAdPositions()).optJSONObject(posId);
        } catch (JSONException e) {
            return null;
        }
    }

    public void exposure(String adid, String channel) {
        JSONObject position = adPosition(adid);
        AdConfig config = new AdConfig(position == null ? "" : position.optString("type"), adid, channel);
        config.recordExposure();
        AdShowTracker.markShown();
        AdShowTracker.recordShow(config);
    }

    public void openAd(String posId) {
        JSONObject position = adPosition(posId);
        if (position == null) {
            new AdConfig("", posId, "").onError("openAd", posId, "", "unknown ad position");
            return;
        }
        AdConfig config = new AdConfig(position.optString("type"), posId, position.optString("unit"));
        config.setListener(adListener);
        config.setLoadState(AdConfig.STATE_REQUESTING);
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
            default:
                openAds.remove(posId);
                config.onError("openAd", posId, "", "unsupported ad type " + config.getType());
                break;
        }
    }

    public void openAd(String posId, int x, int y, int width, int height) {
        openAd(posId);
    }

    public void openYsAd(String posId, int style, int width, int height) {
        // joined by [ads-native]
    }

    public void openYsAdLimitSize(String posId, int left, int top, int width, int height, int maxSize) {
        // joined by [ads-native]
    }

    public void closeAd(String tarId) {
        AdConfig config = openAds.get(tarId);
        if (config == null) {
            return;
        }
        if (AdConfig.TYPE_BANNER.equals(config.getType())) {
            banners.removeBanner(config);
        } else if (AdConfig.TYPE_VIDEO.equals(config.getType())) {
            rewardVideos.destroyAd(config);
        }
        config.close();
    }

    public boolean isAdReady(String posId) {
        AdConfig config = openAds.get(posId);
        return config != null && config.isReady();
    }

    public boolean isAdTypeExist(String type) {
        try {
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
        if (position == null || currLevel < position.optInt("level", 0)) {
            return false;
        }
        return AdHelper.shouldShow(true, value, position.optString("type"));
    }

    public void openAutoPos(String posid) {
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
        EventBus.getDefault().post(new ResultWrapper(18));
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
        EventBus.getDefault().post(new ResultWrapper(9));
    }

    public void showMsgAD(String posId, String orderNo) {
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
        if (position == null || !AdConfig.TYPE_BANNER.equals(position.optString("type")) || activity == null) {
            return 0;
        }
        // 横幅按 360:54 的比例 (ads.splash.loader.AppConfig2.doLoadBanner)
        return DensityUtils.getBannerWidth(activity, ConfigStore.getInstance().getMaxBanners()) * 54 / 360;
    }

    public String getAdPositionParam(String param1, String param2) {
        JSONObject position = adPosition(param1);
        return position == null ? "" : position.optString(param2, "");
    }

    public void updateADCfg() {
        SplashAdLoader.loadConfig();
        AdHelper.init();
        AppHolder.getInstance().notifyChanged(AppConfig.READY, EmptyAppMarker.CHARSET);
    }

    public int getVideoLimitOpenNum() {
        return SplashAdLoader.config == null ? 0 : SplashAdLoader.config.getLimit();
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
    private Context analyticsContext() {
        return activity != null ? activity : AppHolder.getInstance().getContext();
    }

    public void TJPay(double payTotal, double currencyAmount, int payChannel) {
        AnalyticsFacade.getInstance().pay(payTotal, currencyAmount, payChannel);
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
        // joined by [analytics]
    }

    public void profileSignIn(String id, String provider) {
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
        app.sdk.track.core.config.ConfigResponse.getInstance().markPage(pageName);
    }

    public void onPageEnd(String pageName) {
        AnalyticsFacade.getInstance().onPageEnd(pageName);
    }

    public void reportBalance(int balance, int inAppCurrency) {
        // joined by [analytics]
    }

    public void reportAbTestAction(String name) {
        // joined by [analytics]
    }

    public void setTjParameter(String parm) {
        AnalyticsFacade.getInstance().trackCustomParameter(parm);
    }

    public void setCommonParameter(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            HashMap<String, Object> params = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
            AnalyticsFacade.getInstance().trackCommonParameter(params);
            app.sdk.track.core.config.ConfigResponse.getInstance().sendCommonMap(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setALiYunUpData(String parm) {
        // joined by [analytics]
    }

    public void setTrackArtifact(String parm) {
        // joined by [analytics]
    }

    public void kafkaReport(int nModul, String msgContext) {
        NativeEventBridge.sendIfAllowed(nModul, msgContext);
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
        new RealNameAuthManager().init(activity);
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
