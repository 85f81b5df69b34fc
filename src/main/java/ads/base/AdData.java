/*
 * Extends AdConfig with the data one ad platform needs. It holds a source name, a payload, a
 * string extras map read by getExtra, getInt, getSizeKey and getLayoutType, and a separate params
 * map that load logs and clear empties. Native ad views drive it through prepare, requestAd and
 * resetState, which move the inherited load state, and through load and unbind, which flip the
 * bound flag. report sends failures to the game through the inherited onError.
 */
package ads.base;

import java.util.HashMap;

import app.core.base.sys.log.Logger;

/**
 * 交给某个广告平台 (AdAgentBase) 的一次广告请求: AdConfig 加上平台名与附带数据.
 */
public class AdData extends AdConfig {

    private String sourceName;
    private String payload;
    /**
     * Display parameters for the platform, kept apart from extras; only putParams, load's log line
     * and clear use this map.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private boolean bound;
    /**
     * Free-form key-value data; mergeFrom copies another request's entries into it.
     */
    private final HashMap<String, String> extras = new HashMap<>();
    private String action;
    private String adType;
    private int openType;
    private String packageName;
    private String placementId;
    private String encryptedPlacementId;
    private int status;

    /** 原生广告内容的一项 (putValue). */
    public enum Field {
        TITLE, BODY, IMAGE
    }

    public AdData(String type, String slot, String adUnitId, String sourceName, String payload) {
        super(type, slot, adUnitId);
        this.sourceName = sourceName;
        this.payload = payload;
    }

    /**
     * Leaves sourceName and payload null; only the inherited fields come from the map.
     */
    public AdData(HashMap<String, String> params) {
        super(params);
    }

    /**
     * 记下一个没有广告 id 的原生广告 (开屏) 展示过的内容.
     */
    public static void putValue(String value, Field field, String source) {
        Logger.info("AdData", source + " " + field + " " + value);
    }

    /** 原生广告由哪类视图展示 (NativeAdBridge 按它选视图). */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** 原生广告的样式类别. */
    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /** 同一类别中的打开方式. */
    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /** 广告所属应用的包名. */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** 广告位 id (明文, AppContextProvider 解出的). */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** 广告位 id (加密的原文). */
    public void setEncryptedPlacementId(String encryptedPlacementId) {
        this.encryptedPlacementId = encryptedPlacementId;
    }

    /** 广告位是否绑定着这个请求: 1 绑定, 0 已释放. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** 广告位 (游戏的广告位 id). */
    public String getPlacement() {
        return slot;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /** 附带数据中的整数, 没有或不是整数时为 -1. */
    public int getInt(String key) {
        // Integer.parseInt also throws NumberFormatException for null, so a missing key gives -1;
        // "12" gives 12 and "1.5" gives -1.
        try {
            return Integer.parseInt(extras.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 广告的尺寸类别 (附带数据 size), 没有时为空串. */
    public String getSizeKey() {
        String size = extras.get("size");
        return size == null ? "" : size;
    }

    /** 原生插屏的版式 (附带数据 layout), 没有时为 -1. */
    public int getLayoutType() {
        return getInt("layout");
    }

    /** 取 other 的附带数据. */
    public void mergeFrom(AdData other) {
        // putAll replaces the values of keys both maps hold with other's values, and keeps keys
        // that only this map has.
        extras.putAll(other.extras);
    }

    /** 记下原生广告处理中的一步. */
    public void addLog(String stage, String message) {
        // Logs with the source name as the tag, which is null for requests built from the params
        // map.
        Logger.info(sourceName, stage + " " + message);
    }

    /** 视图重新展示前回到初始状态. */
    public void resetState() {
        loadState = STATE_IDLE;
    }

    /** 视图开始展示. */
    public void prepare() {
        loadState = STATE_REQUESTING;
    }

    /** 视图已在屏幕上: 报告展示. */
    public void requestAd() {
        // Goes through AdConfig.onShow, so the start event is posted only the first time.
        onShow();
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPayload() {
        return payload;
    }

    /** 原生广告的 id. */
    public int getAdId() {
        // The same id as getId, assigned during construction.
        return id;
    }

    /** 广告位 id 是否加密 (本请求的广告位 id 是明文). */
    public boolean isEncrypted() {
        return false;
    }

    /** 给平台的展示参数. */
    public void putParams(String key, String value) {
        params.put(key, value);
    }

    /** 按已放入的参数把视图交给平台登记展示与点击. */
    public void load() {
        // Only records the binding and logs the current params.
        bound = true;
        Logger.info("AdData", "load " + slot + " " + params);
    }

    /** 解除视图登记. */
    public void unbind() {
        bound = false;
    }

    public boolean isBound() {
        return bound;
    }

    /** 清掉展示参数. */
    public void clear() {
        params.clear();
    }

    /**
     * 平台处理不了这个请求: 记下并按失败回给游戏.
     */
    public void report(String code, String message) {
        Logger.error(sourceName, code + " " + message);
        // Passes an empty stage and scene; the inherited onError logs again and posts the failure
        // result unless a result has already been sent.
        onError("", "", code, message);
    }
}
