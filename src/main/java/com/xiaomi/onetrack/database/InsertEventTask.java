/*
 * Runnable that stores each record of an EventBatch through EventStore.insertEvent, in list order.
 * Any other event type, or a batch whose list is null, stores nothing.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.model.EventBatch;
import com.xiaomi.onetrack.model.EventRecord;

/**
 * Stores the records an event batch split out of its data.
 */
public class InsertEventTask implements Runnable {
    public final EventStore store;
    public final EventMessage event;

    public InsertEventTask(EventStore store, EventMessage event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        if (event instanceof EventBatch && ((EventBatch) event).getEvents() != null) {
            for (EventRecord record : ((EventBatch) event).getEvents()) {
                EventStore.insertEvent(store, record);
            }
        }
    }
}
