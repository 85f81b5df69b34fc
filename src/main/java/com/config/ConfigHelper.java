/*
 * Three static lookups of a key in the shared ConfigStore; all three return the same ConfigStore
 * getString result for the same key.
 */
package com.config;

import app.config.remote2.ConfigStore;

/**
 * 应用配置 (assets/game_config.xml) 中的取值, 没有时为 "".
 */
public class ConfigHelper {

    public static String getValue(String key) {
        return ConfigStore.getInstance().getString(key);
    }

    public static String resolveValue(String key) {
        return ConfigStore.getInstance().getString(key);
    }

    public static String getConfigValue(String key) {
        return ConfigStore.getInstance().getString(key);
    }
}
