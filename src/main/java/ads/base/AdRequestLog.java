/*
 * A single shared logger that writes one info line per finished request, using the text it is
 * given, such as AdConfig.getRequestInfo.
 */
package ads.base;

import app.core.base.sys.log.Logger;

/**
 * 记下每次广告请求的结束.
 */
public class AdRequestLog {

    private static final AdRequestLog instance = new AdRequestLog();

    public static AdRequestLog getInstance() {
        return instance;
    }

    public void logEvent(String requestInfo) {
        Logger.info("AdRequestLog", "finished " + requestInfo);
    }
}
