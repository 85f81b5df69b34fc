package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.model.EventRecord;

import java.util.ArrayList;

/**
 * A batch of due records read from the event store, and whether it is the last batch.
 */
public class RecordBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isLast;

    public RecordBatch(int count, ArrayList<EventRecord> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
