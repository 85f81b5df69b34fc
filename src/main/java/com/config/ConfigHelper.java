package com.config;

import app.config.remote2.XmlValueMap;
import app.sdk.init.AppHolder;

/**
 * 应用配置 (assets/game_config.xml) 中按键取值.
 */
public class ConfigHelper {

    /**
     * 键的值, 没有时为 "".
     */
    public static String resolveValue(String key) {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        return config == null ? "" : config.get(key, "");
    }
}
