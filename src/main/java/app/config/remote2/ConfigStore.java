package app.config.remote2;

import app.sdk.init.AppHolder;

/**
 * 应用配置 (AppHolder 持有的 XmlValueMap) 中的取值.
 */
public class ConfigStore {

    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    private String value(String key, String defaultValue) {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        return config == null ? defaultValue : config.get(key, defaultValue);
    }

    /**
     * ActivityInfo 的屏幕方向, 未配置时为 SCREEN_ORIENTATION_UNSPECIFIED (-1).
     */
    public int getOrientation() {
        return Integer.parseInt(value("orientation", "-1"));
    }

    public boolean shouldHideUpdate() {
        return "1".equals(value("hide_update", "0"));
    }

    public boolean isForceUpdate() {
        return "1".equals(value("force_update", "0"));
    }

    public boolean isKeyEnabled() {
        return "1".equals(value("key_enable", "1"));
    }

    /**
     * 0 为横屏 (配置的方向是横屏类: landscape, sensorLandscape, reverseLandscape, userLandscape), 否则 1.
     */
    public int getScreenOrientation() {
        int orientation = getOrientation();
        return orientation == 0 || orientation == 6 || orientation == 8 || orientation == 11 ? 0 : 1;
    }

    /** 同时显示的横幅数. */
    public int getMaxBanners() {
        return Integer.parseInt(value("banner_count", "1"));
    }

    /** 同时显示的横幅数的上限. */
    public int getMaxBannersLimit() {
        return Integer.parseInt(value("banner_count_limit", "3"));
    }

    /** 广告位配置 (JSON: 广告位 id -> {type, unit, ...}). */
    public String getAdPositions() {
        return value("ad_positions", "{}");
    }

    /** 广告次数限制的配置 (JSON, app.core.config.model.ConfigResponse 读的格式). */
    public String getAdLimits() {
        return value("ad_limit", "");
    }
}
