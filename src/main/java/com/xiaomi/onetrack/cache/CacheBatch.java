package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A batch read from the event cache: the events, their row ids, and whether it is the last batch.
 */
public class CacheBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public CacheBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
