package com.xiaomi.onetrack.api;

/**
 * Receives the records kept in the local record file when they are replayed.
 */
public interface ApiCallback {
    void onRecord(String source, String data);
}
