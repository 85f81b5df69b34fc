package app.config.remote2;

import android.content.Context;
import android.content.Intent;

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

    /**
     * 启动 Activity 的类名 (manifest 中的 MAIN/LAUNCHER), 没有时为 "".
     */
    public String getLaunchActivityName() {
        Context context = AppHolder.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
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
     * 应用配置中 key 的值, 未配置时为 "".
     */
    public String getValue(String key) {
        return value(key, "");
    }

    /**
     * 渠道登录所在的 Activity 类名 (配置 channel), 未配置时为 "".
     */
    public String getChannel() {
        return value("channel", "");
    }
}
