package com.xiaomi.onetrack.config;

/**
 * Requests one key's cloud config when its kept copy has expired.
 */
public class ConfigRequestTask implements Runnable {
    public final String key;

    public ConfigRequestTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        CloudConfigManager.requestConfig(key);
    }
}
