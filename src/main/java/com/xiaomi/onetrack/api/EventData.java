/*
 * Immutable value object for one event reported by another app or plugin. The constructor sets
 * every field once and the getters only read them back, so an instance can be passed between
 * threads without locking.
 */
package com.xiaomi.onetrack.api;

/**
 * An event given by another app or plugin: its name, app, version, channel and time.
 */
public class EventData {
    private final String eventName;

    private final String appId;

    private final String appVersionName;

    private final String appVersionCode;

    private final String channel;

    private final long timestamp;

    /**
     * No argument is checked, so any string field may be null and the getters return it unchanged.
     */
    public EventData(String eventName, String appId, String appVersionName, String appVersionCode, String channel, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.channel = channel;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
