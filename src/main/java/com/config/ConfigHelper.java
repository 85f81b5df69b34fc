package com.config;

import app.sdk.core.core.store.ConfigStore;

/**
 * 应用配置中的取值.
 */
public class ConfigHelper {

    /** The app config value under key, "" when absent. */
    public static String getValue(String key) {
        return ConfigStore.getShared().readValue(key);
    }
}
