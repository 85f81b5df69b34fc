package ads.base;

import java.util.HashMap;

import app.core.base.sys.log.Logger;

/**
 * 交给某个广告平台 (AdAgentBase) 的一次广告请求: AdConfig 加上平台名与附带数据.
 */
public class AdData extends AdConfig {

    private String sourceName;
    private String payload;
    private final HashMap<String, String> params = new HashMap<>();
    private boolean bound;

    public AdData(String type, String slot, String adUnitId, String sourceName, String payload) {
        super(type, slot, adUnitId);
        this.sourceName = sourceName;
        this.payload = payload;
    }

    public AdData(HashMap<String, String> params) {
        super(params);
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPayload() {
        return payload;
    }

    /** 原生广告的 id. */
    public int getAdId() {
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
        onError("", "", code, message);
    }
}
