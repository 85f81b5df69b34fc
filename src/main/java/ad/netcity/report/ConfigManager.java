/*
 * Looks up string values in the app-wide config held by AppHolder. With the fallback flag set,
 * getValue reads the manifest meta-data for the same key when the config value is missing or
 * empty.
 */
package ad.netcity.report;

import android.content.Context;
import android.text.TextUtils;

import app.config.remote2.XmlValueMap;
import app.sdk.init.AppHolder;

/**
 * 读应用配置的值; 配置中没有时可退回 manifest 的 meta-data.
 */
public class ConfigManager {

    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    public static ConfigManager create(Context context) {
        // A null context gives null rather than a manager, so callers must check the result.
        return context == null ? null : new ConfigManager(context);
    }

    public String getValueOr(String key, String defaultValue) {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        return config == null ? defaultValue : config.get(key, defaultValue);
    }

    public String getValue(String key) {
        return getValueOr(key, "");
    }

    public String getValue(String key, boolean globalFallback) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value) && globalFallback) {
            value = DeviceUtils.getMetaDataString(context, key);
        }
        return value;
    }
}
