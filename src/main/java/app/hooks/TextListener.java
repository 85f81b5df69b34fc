package app.hooks;

/**
 * 收到一条文本 (如微信 appid).
 */
public interface TextListener {
    void onText(String text);
}
