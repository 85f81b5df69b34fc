package com.xiaomi.onetrack.config;

/**
 * Fetches the general config when the kept one has expired.
 */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.refreshIfNeeded();
    }
}
