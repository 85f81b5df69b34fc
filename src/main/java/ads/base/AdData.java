package ads.base;

import java.util.HashMap;

import app.core.base.sys.log.Logger;

/**
 * 交给某个广告平台 (AdAgentBase) 的一次广告请求: AdConfig 加上平台名与附带数据.
 */
public class AdData extends AdConfig {

    private String sourceName;
    private String payload;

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

    /**
     * 平台处理不了这个请求: 记下并按失败回给游戏.
     */
    public void report(String code, String message) {
        Logger.error(sourceName, code + " " + message);
        onError("", "", code, message);
    }
}
