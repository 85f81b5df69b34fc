/*
 * Singleton that turns the configured screen orientation into the native splash layout type.
 */
package app.config;

import android.content.pm.ActivityInfo;

import app.config.remote2.ConfigStore;

/**
 * 广告的显示设置.
 */
public class AdSettings {

    private static final AdSettings instance = new AdSettings();

    public static AdSettings getInstance() {
        return instance;
    }

    /**
     * 原生开屏的版式: 横屏游戏 0 (横版), 其余 1 (竖版).
     */
    public int getSplashType() {
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE (0) gives 0; sensorLandscape and the other
        // landscape variants give 1, unlike ConfigStore.getScreenOrientation.
        return ConfigStore.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
