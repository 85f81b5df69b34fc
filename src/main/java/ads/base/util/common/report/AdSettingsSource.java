/*
 * Builds banner settings from the values held by the app's ConfigStore.
 */
package ads.base.util.common.report;

import android.content.Context;

import app.config.remote2.ConfigStore;

/**
 * 广告设置的来源: 应用配置.
 */
public class AdSettingsSource {

    /**
     * Each call reads ConfigStore again and returns a new AdSettings, so later config changes show
     * up on the next call.
     */
    public static AdSettings getSettings(Context context) {
        return new AdSettings(ConfigStore.getInstance().getMaxBanners(), ConfigStore.getInstance().getMaxBannersLimit());
    }
}
