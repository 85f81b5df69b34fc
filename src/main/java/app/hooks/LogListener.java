package app.hooks;

/**
 * 收到一条文本 (如微信 appid).
 */
public interface LogListener {
    void onLog(String text);
}
