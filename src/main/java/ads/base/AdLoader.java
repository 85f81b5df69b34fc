package ads.base;

import app.core.base.sys.log.Logger;

/**
 * 记下每次广告请求的结束.
 */
public class AdLoader {

    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public void logEvent(String requestInfo) {
        Logger.info("AdLoader", "finished " + requestInfo);
    }
}
