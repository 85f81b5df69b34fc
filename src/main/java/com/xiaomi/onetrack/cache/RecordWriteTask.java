package com.xiaomi.onetrack.cache;

/**
 * Writes one record to the local record file.
 */
public class RecordWriteTask implements Runnable {
    public final String source;
    public final String data;

    public RecordWriteTask(String source, String data) {
        this.source = source;
        this.data = data;
    }

    @Override
    public void run() {
        LogFileStore.writeRecord(source, data);
    }
}
