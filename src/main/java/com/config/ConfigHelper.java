package com.config;

import app.config.remote2.XmlValueMap;
import app.sdk.core.core.store.ConfigStore;
import app.sdk.init.AppHolder;

/**
 * 应用配置中的取值.
 */
public class ConfigHelper {

    /** The app config value under key, "" when absent. */
    public static String getValue(String key) {
        return ConfigStore.getShared().readValue(key);
    }

    /**
     * 应用配置 (assets/game_config.xml) 中键的值, 没有时为 "".
     */
    public static String resolveValue(String key) {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        return config == null ? "" : config.get(key, "");
    }

    public static String getConfigValue(String key) {
        return resolveValue(key);
    }
}
