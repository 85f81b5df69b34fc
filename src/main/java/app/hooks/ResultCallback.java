package app.hooks;

/**
 * 社交插件一次操作的结果; 插件不存在时 payload 为 null.
 */
public interface ResultCallback {
    void onResult(ResultPayload payload);
}
