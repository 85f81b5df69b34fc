package app.event.config;

/**
 * 异步请求结束时收到结果.
 */
public interface AppointEventListener {
    void onResult(HttpResult result);
}
