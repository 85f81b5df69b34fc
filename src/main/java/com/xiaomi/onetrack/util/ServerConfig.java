package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * Where the tracking server is (a setting, never a fixed address) and the app config it sent.
 */
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private volatile String serverUrl;

    private volatile JSONObject appConfig = new JSONObject();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /** Sets the tracking server's base address. */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getUploadUrl() {
        return serverUrl + "/track/upload";
    }

    public String getConfigUrl() {
        return serverUrl + "/track/config";
    }

    public String getKeyExchangeUrl() {
        return serverUrl + "/track/key";
    }

    /** Keeps the app config the server sent. */
    public void applyConfig(JSONObject config) {
        appConfig = config;
    }

    /** Whether the server's app config switches the named part off. */
    public boolean isDisabled(String name) {
        return appConfig.optBoolean(name, false);
    }
}
