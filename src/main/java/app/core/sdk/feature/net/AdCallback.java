/*
 * A fire-and-forget GET helper with no error path: the caller hears nothing unless the answer code
 * is 200.
 */
package app.core.sdk.feature.net;

import app.event.config.HttpClientManager;
import app.event.config.HttpResult;

/**
 * 在后台线程 GET 一个地址, 成功 (HTTP 200) 时回调应答正文.
 */
public final class AdCallback {

    public interface RequestCallback {
        void onSuccess(String content);
    }

    private AdCallback() {
    }

    public static void request(String url, RequestCallback callback) {
        new Thread(() -> {
            HttpResult result = HttpClientManager.getInstance().get(url, null);
            // A null callback is allowed. onSuccess runs on the newly started thread, so any UI
            // work must be posted elsewhere.
            if (result.getCode() == 200 && callback != null) {
                callback.onSuccess(result.getBody());
            }
        }).start();
    }
}
