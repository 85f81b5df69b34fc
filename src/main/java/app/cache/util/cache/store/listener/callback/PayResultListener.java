/*
 * Callback with two outcomes: onSuccess with no data, or onFailure with an int code and a message.
 */
package app.cache.util.cache.store.listener.callback;

/**
 * CallbackDispatcher 广播结果的监听者.
 */
public interface PayResultListener {
    void onSuccess();

    void onFailure(int code, String message);
}
