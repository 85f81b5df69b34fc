/*
 * Builds a batch of per-URL event records from a JSON string. The constructor stores type, region,
 * app id and the current time on the inherited message fields, then keeps the parsed root as extra
 * data. It reads the retry count from cloud config, defaulting to 0. It then turns each non-empty
 * string in a nested object's array into an EventRecord and removes that array. Any failure in the
 * constructor is logged, which can leave the batch partly filled and its events null.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.config.CloudConfigStore;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventMessage {

    private static final String emptyTag = null;
    /**
     * Stays null until parseEvents sees a non-empty array, so callers of getEvents must handle
     * null.
     */
    private List<EventRecord> events = null;


    public EventBatch(String type, String appId, String region, String data) {
        try {
            setEventName(type);
            setEventSource(region);
            setEventId(appId);
            setUploadTime(System.currentTimeMillis());
            JSONObject root = new JSONObject(data);
            JSONObject events = root.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 165));
            // The nested object was read from this same root, so the later key removal also
            // removes the array from the stored extra data.
            setExtraData(root);
            setRetryCount(CloudConfigStore.getInstance().getIntConfig(type, region, HexDecryptUtils.decrypt(new byte[]{}, 71), 0));
            parseEvents(events);
            // Must follow parseEvents, because it removes the very array that parseEvents reads.
            stripEventsKey(events);
        } catch (Exception e) {
            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 93) + e.toString());
        }
    }

    private void stripEventsKey(JSONObject content) {
        if (content == null) {
            return;
        }
        if (content.has(EventKeys.KEY_ROOT_STATE)) {
            content.remove(EventKeys.KEY_ROOT_STATE);
        }
    }

    public List<EventRecord> getEvents() {
        return this.events;
    }

    /**
     * Each record copies the batch's fields: event name becomes session id, event source becomes
     * payload, upload time becomes timestamp, and event id becomes device id. Only its URL differs
     * per entry.
     */
    public void parseEvents(JSONObject events) {
        if (events == null) {
            return;
        }
        try {
            // 1、获取事件数组
            JSONArray eventArr = events.optJSONArray(EventKeys.KEY_ROOT_STATE);
            // 2、判断是否有事件内容
            if (eventArr != null && eventArr.length() > 0) {
                List<EventRecord> records = new ArrayList<>();
                EventRecord record;
                String url;
                for (int i = 0; i < eventArr.length(); i++) {
                    url = eventArr.optString(i);
                    // Empty entries are skipped, so a non-empty array of only empty strings yields
                    // an empty list, not null.
                    if (!TextUtils.isEmpty(url)) {
                        // A URL containing the first marker but not the second gets a random UUID
                        // appended. One of two separators is chosen by whether a third marker is
                        // present, so each such record ends with a distinct suffix.
                        if (url.contains(HexDecryptUtils.decrypt(new byte[]{}, 173)) && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                            if (url.contains(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                                url += HexDecryptUtils.decrypt(new byte[]{}, 21) + UUID.randomUUID().toString();
                            } else {
                                url += Base64DecryptUtils.decrypt(new byte[]{}, 184) + UUID.randomUUID().toString();
                            }
                        }
                        record = new EventRecord();
                        record.setSessionId(getEventName());
                        record.setPayload(getEventSource());
                        record.setTimestamp(getUploadTime());
                        record.setDeviceId(getEventId());
                        record.setUrl(url);
                        records.add(record);
                    }
                }
                // The list is replaced only when the array is non-empty; otherwise the previous
                // value stays.
                this.events = records;
            }
        } catch (Throwable e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 8) + e.getMessage());
        }
    }

}
