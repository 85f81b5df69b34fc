/*
 * An eager singleton that wraps each native message in a one-entry map under "message" and hands
 * it to Tracker as a native_report event. It keeps no state between calls.
 */
package app.core.util.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * 把游戏 (原生层) 的上报消息交给事件上报.
 */
public class NativeReporter {

    private static final NativeReporter instance = new NativeReporter();

    public static NativeReporter getInstance() {
        return instance;
    }

    /** Tracks the message as a "native_report" event. */
    public void send(String message) {
        Map<String, Object> args = new HashMap<>();
        args.put("message", message);
        app.sdk.track.core.config.Tracker.getInstance().track("native_report", args);
    }
}
