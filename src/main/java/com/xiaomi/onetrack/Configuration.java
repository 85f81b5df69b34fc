/*
 * Immutable settings built with the nested Builder: the constructor copies each builder field
 * once, so later builder changes do not affect a built Configuration. Unset strings stay null,
 * international stays false and mode defaults to APP.
 */
package com.xiaomi.onetrack;

/**
 * What the app gives OneTrack when it creates it: app ids, channel, mode, plugin id, region.
 */
public class Configuration {
    private final String appId;

    private final String adEventAppId;

    private final String channel;

    private final OneTrack.Mode mode;

    private final String pluginId;

    private final boolean international;

    private Configuration(Builder builder) {
        appId = builder.appId;
        adEventAppId = builder.adEventAppId;
        channel = builder.channel;
        mode = builder.mode;
        pluginId = builder.pluginId;
        international = builder.international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isInternational() {
        return international;
    }

    /** Builds a Configuration. */
    public static class Builder {
        private String appId;

        private String adEventAppId;

        private String channel;

        /**
         * Stays APP unless setMode is called; setMode(null) stores null.
         */
        private OneTrack.Mode mode = OneTrack.Mode.APP;

        private String pluginId;

        private boolean international;

        /**
         * Each setter returns the builder so calls can be chained.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAdEventAppId(String adEventAppId) {
            this.adEventAppId = adEventAppId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        /**
         * No field is validated, so a null appId or channel is accepted, and one builder can
         * produce several Configurations.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
