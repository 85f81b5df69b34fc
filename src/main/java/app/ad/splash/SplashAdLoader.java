/*
 * Keeps the splash ad limit settings in one static field, which loadConfig fills from the JSON
 * string ConfigStore returns.
 */
package app.ad.splash;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.remote2.ConfigStore;
import app.core.config.model.AdLimitConfig;

/**
 * 开屏广告次数限制的配置 (AdHelper 读).
 */
public class SplashAdLoader {

    public static final String TAG = "SplashAdLoader";

    public static AdLimitConfig config;

    /**
     * 从应用配置读限制; 没配置时 config 为 null (AdHelper 据此不放行).
     */
    public static void loadConfig() {
        String json = ConfigStore.getInstance().getAdLimits();
        try {
            // Empty and malformed JSON both leave config null, and a failed reload drops a value
            // loaded earlier, so readers must handle null.
            config = TextUtils.isEmpty(json) ? null : new AdLimitConfig(new JSONObject(json));
        } catch (JSONException e) {
            config = null;
        }
    }
}
