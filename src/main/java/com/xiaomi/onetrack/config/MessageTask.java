package com.xiaomi.onetrack.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests one key's cloud config after the server announced a newer version of it.
 */
public class MessageTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String key;

    public MessageTask(CloudConfigManager.ConfigHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        List<String> keys = new ArrayList<>();
        keys.add(key);
        CloudConfigManager.requestConfigs(keys);
    }
}
