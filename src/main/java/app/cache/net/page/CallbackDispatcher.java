/*
 * Holds a shared list of PayResultListener objects and turns each PayResult into a success or
 * failure call on every non-null listener. Callers reach it through getInstance and register by
 * adding to the public listeners list.
 */
package app.cache.net.page;

import app.data.model.entry.PayResult;
import app.cache.util.cache.store.listener.callback.PayResultListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 回调分发器：持有 {@link PayResultListener} 列表，并在收到 {@link PayResult} 后广播给它们。
 */
public class CallbackDispatcher {

    public static CallbackDispatcher instance;

    public CopyOnWriteArrayList<PayResultListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates the instance lazily and checks again under the class lock before creating it.
     */
    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) instance = new CallbackDispatcher();
            }
        }
        return instance;
    }

    // 空实现
    public void onRequest(PayResult result) {
    }

    /**
     * 将支付结果广播给所有监听者：状态 0 或 2 视为成功，其余视为失败。
     */
    public void dispatchResult(PayResult result) {
        if (result == null) return;
        // The copy-on-write list is iterated as a snapshot, so a listener added or removed during
        // a broadcast only affects later results.
        for (PayResultListener l : listeners) {
            if (l == null) continue;
            switch (result.resultCode) {
                case 0:
                case 2:
                    l.onSuccess();
                    break;
                default:
                    // Every failure reports -1 rather than the original code, so resultCode 1
                    // gives onFailure(-1, message).
                    l.onFailure(-1, result.message);
            }
        }
    }
}
