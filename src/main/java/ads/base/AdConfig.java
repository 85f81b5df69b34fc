/*
 * Tracks one ad request and turns ad SDK callbacks into EventBus events for the game. The load,
 * show, click, reward and close callbacks and their aliases all lead into onError, onShow,
 * onClick, postResult and onClose. These update loadState and the ready and shown flags, and post
 * a ResultWrapper 20, a GiftInfo or a String event. The Listener hears only onReady from
 * onAdReady, and onClosed from onClose or complete. The shown, resultSent and completed flags
 * limit the successful start event, the final result and the splash completion to one post each.
 */
package ads.base;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.cache.GiftInfo;
import app.cache.ResultWrapper;
import app.core.base.sys.log.Logger;

/**
 * 一个广告位的配置, 也是一次广告请求: 广告 SDK 的回调经它变成给游戏的事件 (GiftInfo, String, ResultWrapper 20/25).
 */
public class AdConfig {

    /**
     * 特殊奖励类型 (GiftInfo.rewardType).
     */
    public static final int TYPE_SPECIAL = 1;

    /** 广告位类型 (广告位配置里的 type). */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_MSG = "msg";

    public static final int STATE_IDLE = 0;
    public static final int STATE_REQUESTING = 1;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    public static final int STATE_FAILED = 5;

    /** GiftInfo.count: 点击. */
    public static final int GIFT_CLICK = 0;
    /** GiftInfo.count: 广告结果. */
    public static final int GIFT_RESULT = 3;

    private static final String TAG = "AdConfig";

    /** SplashAdManager 无监听时记下的事件. */
    public enum AdEvent {
        LOAD_FAIL, SHOW, EXPOSURE, CLICK, CLOSE
    }

    /** 原生广告视图失败的阶段 (reportFailure). */
    public enum ErrorType {
        TYPE_LOAD, TYPE_SHOW
    }

    /** reportClick 的类别. */
    public enum ReportType {
        CLICK
    }

    /** 请求的状态变化, 由打开广告的一方 (AdDispatcher) 接收. */
    public interface Listener {
        void onReady(AdConfig config);

        void onClosed(AdConfig config);
    }

    /**
     * A shared counter: each constructed request takes the next id, 1, 2, 3 and so on, for the
     * life of the process.
     */
    private static int nextId = 1;

    protected int id;
    protected String type;
    protected String slot;
    protected String key;
    protected String adUnitId;
    /**
     * Moves among the STATE_ constants: AdData.prepare sets REQUESTING, onShow sets SHOWN, an
     * error before showing sets FAILED, onClose and complete set CLOSED, and release resets it to
     * IDLE.
     */
    protected int loadState = STATE_IDLE;
    protected boolean ready;
    protected boolean shown;
    /**
     * Set by the first postResult, so each request posts only one GiftInfo result.
     */
    protected boolean resultSent;
    /**
     * Guards complete so that its ResultWrapper 25 is posted only once.
     */
    protected boolean completed;
    protected Listener listener;

    public AdConfig(String type, String slot, String adUnitId) {
        this.id = nextId++;
        this.type = type;
        this.slot = slot;
        this.adUnitId = adUnitId;
    }

    /**
     * 按 AdTypeRouter.requestAd 放入的键 (type, slot, url, callback) 建一个请求.
     */
    public AdConfig(HashMap<String, String> params) {
        // The first three lookups go to the type, slot, adUnitId constructor, which also assigns
        // the id; a key missing from the map gives null for that field.
        this(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 122)), params.get(HexDecryptUtils.decrypt(new byte[]{}, 16)), params.get(HexDecryptUtils.decrypt(new byte[]{}, 16)));
        this.key = params.get(HexDecryptUtils.decrypt(new byte[]{}, 29));
    }

    public static void logError(String message, AdEvent event, String adId) {
        Logger.error(TAG, message + " " + event + " " + adId);
    }

    /**
     * 没有广告 id 的原生广告 (开屏) 加载或展示失败: 记下.
     */
    public static void reportFailure(String placement, ErrorType type, int adId) {
        Logger.error(TAG, placement + " " + type + " " + adId);
    }

    /**
     * 没有广告 id 的原生广告 (开屏) 的一次上报: 记下.
     */
    public static void reportClick(String placement, ReportType type, String url) {
        Logger.info(TAG, placement + " " + type + " " + url);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSlot() {
        return slot;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getUnitId() {
        return adUnitId;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * For example, type video, slot s1 and unit u1 in state 3 give "video/s1/u1/3".
     */
    public String getRequestInfo() {
        return type + "/" + slot + "/" + adUnitId + "/" + loadState;
    }

    // 加载
    public void onLoadSuccess() {
        Logger.info(TAG, "loaded " + slot);
    }

    public void onLoaded() {
        onLoadSuccess();
    }

    /**
     * Only sets ready and notifies the listener; nothing is posted to EventBus here.
     */
    public void onAdReady() {
        ready = true;
        if (listener != null) {
            listener.onReady(this);
        }
    }

    public void onLoadError(String stage, String scene, String code, String message) {
        onError(stage, scene, code, message);
    }

    public void reportError(String stage, String scene, String code, String message) {
        onError(stage, scene, code, message);
    }

    /**
     * 加载或展示失败, 或没拿到奖励就关闭: 没开始的告诉游戏 onAdStart(false), 并给出失败的广告结果.
     */
    public void onError(String stage, String scene, String code, String message) {
        Logger.error(TAG, slot + " " + stage + " " + scene + " " + code + " " + message);
        // An error after the ad was shown keeps the SHOWN state and skips the start event; either
        // way, a failure result is posted unless a result has already been sent.
        if (!shown) {
            loadState = STATE_FAILED;
            EventBus.getDefault().post(new ResultWrapper(20, false, slot));
        }
        postResult(false);
    }

    // 展示
    public void onShow() {
        // The state is set on every call, but the successful start event goes out only on the
        // first call.
        loadState = STATE_SHOWN;
        if (!shown) {
            shown = true;
            EventBus.getDefault().post(new ResultWrapper(20, true, slot));
        }
    }

    public void show() {
        onShow();
    }

    public void reportShow() {
        onShow();
    }

    public void recordExposure() {
        Logger.info(TAG, "exposure " + slot);
    }

    public void finishShow() {
        Logger.info(TAG, "shown " + slot);
    }

    // 点击
    public void onClick() {
        // Each click posts a GiftInfo with count GIFT_CLICK and status 0.
        EventBus.getDefault().post(gift(GIFT_CLICK, 0));
    }

    public void click() {
        onClick();
    }

    public void reportClick() {
        onClick();
    }

    // 奖励
    public void onReward() {
        // A reward counts as the success result, so a later error or a second reward posts nothing
        // more.
        postResult(true);
    }

    // 关闭
    public void onClose() {
        loadState = STATE_CLOSED;
        // Posts a String event that ends with the slot, then tells the listener.
        EventBus.getDefault().post(HexDecryptUtils.decrypt(new byte[]{}, 79) + Base64DecryptUtils.decrypt(new byte[]{}, 129) + slot);
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    public void close() {
        onClose();
    }

    public void dismiss() {
        onClose();
    }

    /**
     * 开屏结束: 告诉游戏 (ResultWrapper 25: 广告位, 广告单元).
     */
    public void complete() {
        if (!completed) {
            completed = true;
            EventBus.getDefault().post(new ResultWrapper(25, slot, adUnitId));
            // If onClose already ran, the listener is not told again; with no listener, the state
            // is left unchanged.
            if (loadState != STATE_CLOSED && listener != null) {
                loadState = STATE_CLOSED;
                listener.onClosed(this);
            }
        }
    }

    public void release() {
        // Only the state is reset; the flags stay set, so a request reused after this posts no
        // second result or start event.
        loadState = STATE_IDLE;
    }

    private void postResult(boolean success) {
        // Once resultSent is set, later successes and failures are ignored.
        if (resultSent) {
            return;
        }
        resultSent = true;
        EventBus.getDefault().post(gift(GIFT_RESULT, success ? 0 : 1));
    }

    private GiftInfo gift(int count, int status) {
        // Status 0 means success and 1 means failure, while count separates clicks (0) from
        // results (3); a null or empty type becomes "" in both type positions.
        return new GiftInfo(slot, id, TextUtils.isEmpty(type) ? "" : type, "", "", TextUtils.isEmpty(type) ? "" : type,
                status, count, 0, "", false);
    }
}
