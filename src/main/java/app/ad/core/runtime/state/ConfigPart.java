package app.ad.core.runtime.state;

/**
 * 变化了的配置部分 (AppHolder.AppHolderCallback 收到).
 */
public enum ConfigPart {
    CHARSET
}
