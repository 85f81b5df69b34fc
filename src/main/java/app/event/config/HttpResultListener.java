/*
 * AdDispatcher implements this inline for each enqueued GET or POST it makes.
 */
package app.event.config;

/**
 * 异步请求结束时收到结果.
 */
public interface HttpResultListener {
    void onResult(HttpResult result);
}
