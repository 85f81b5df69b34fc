package app.ad.core.runtime.state;

/**
 * 应用配置的状态 (AppHolder.AppHolderCallback 收到).
 */
public enum ConfigState {
    READY
}
