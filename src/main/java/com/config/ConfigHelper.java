package com.config;

import app.config.remote2.XmlValueMap;
import app.sdk.init.AppHolder;

/**
 * 应用配置 (assets/game_config.xml) 中的取值, 未配置时为 "".
 */
public class ConfigHelper {

    public static String getConfigValue(String key) {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        return config == null ? "" : config.get(key, "");
    }
}
