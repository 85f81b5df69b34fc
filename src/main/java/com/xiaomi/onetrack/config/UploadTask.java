package com.xiaomi.onetrack.config;

/**
 * Requests one key's cloud config when its kept copy has expired.
 */
public class UploadTask implements Runnable {
    public final String key;

    public UploadTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        CloudConfigManager.requestConfig(key);
    }
}
