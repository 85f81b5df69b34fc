/*
 * Singleton that lets popup activities match the game: the orientation comes straight from
 * ConfigStore, and immersive mode is left to DeviceUtils.
 */
package app.config.remote2;

import android.app.Activity;

import ad.netcity.report.DeviceUtils;

/**
 * 弹出类 Activity 的窗口设置: 与游戏相同的屏幕方向与全屏.
 */
public class PopupWindowSetup {

    private static final PopupWindowSetup instance = new PopupWindowSetup();

    public static PopupWindowSetup getInstance() {
        return instance;
    }

    /**
     * 应用配置中的屏幕方向 (ActivityInfo.SCREEN_ORIENTATION_*).
     */
    public int getScreenOrientation() {
        // Gives -1 when no orientation is configured; a non-numeric value throws
        // NumberFormatException from ConfigStore.getOrientation.
        return ConfigStore.getInstance().getOrientation();
    }

    /**
     * 让 activity 的窗口像游戏一样沉浸式全屏.
     */
    public void applyWindowSetup(Activity activity) {
        DeviceUtils.setImmersiveMode(activity);
    }
}
