/*
 * Mutable holder for one event to upload: URL, session and device identifiers, payload, timestamp,
 * type and priority. isValid reports whether the fields needed for sending are present.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class EventRecord {

    /**
     * The shown code only stores and returns type and never checks it against these values; an
     * unset type is 0, which equals TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL  = 0;
    public static final int TYPE_URGENT  = 1;
    public static final int TYPE_DELAYED = 2;
    /**
     * Strings start empty and url starts null, so a fresh record fails isValid until url,
     * sessionId and deviceId are all set.
     */
    private String sessionId = "";
    private String deviceId = "";
    private String payload = "";
    private String url;
    private long timestamp;

    private int type;
    private int priority = 0;

    private static final String defaultValue = null;

    public String getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPriority() { return priority; }

    public boolean isValid() {
        try {
            // True only when url, sessionId and deviceId are all non-null and non-empty; payload,
            // timestamp, type and priority are not checked.
            return !TextUtils.isEmpty(this.url)
                    && !TextUtils.isEmpty(this.sessionId)
                    && !TextUtils.isEmpty(this.deviceId);
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 102) + e.getMessage());
        }
        return false;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
