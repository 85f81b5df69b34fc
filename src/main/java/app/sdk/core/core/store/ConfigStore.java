/*
 * Wraps a ConfigManager built from the application context and offers string lookups that fall
 * back when no manager is present. getShared obtains the instance through
 * SingletonFactory.getInstance.
 */
package app.sdk.core.core.store;

import ad.netcity.report.ConfigManager;
import app.core.base.sys.util.SingletonFactory;
import app.sdk.init.AppHolder;

public class ConfigStore extends SingletonFactory {
    /**
     * This field is public and mutable, so each reader copies it into a local variable before the
     * null check.
     */
    public ConfigManager manager = null;

    public static ConfigStore getShared(){
        return (ConfigStore) getInstance(ConfigStore.class);
    }

    public ConfigStore() {
        manager = ConfigManager.create(AppHolder.getInstance().getContext());
    }

    public String readWithDefault(String key, String defaultValue) {
        ConfigManager configManager = this.manager;
        if (configManager == null) return defaultValue;
        return configManager.getValueOr(key, defaultValue);
    }

    public String readValue(String key) {
        ConfigManager configManager = this.manager;
        // With no manager, readValue and readString return an empty string instead of null.
        if (configManager == null) return "";
        return configManager.getValue(key);
    }

    public String readString(String key, boolean globalFallback) {
        ConfigManager configManager = this.manager;
        if (configManager == null) return "";
        return configManager.getValue(key, globalFallback);
    }

}
