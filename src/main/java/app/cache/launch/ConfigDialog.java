/*
 * Debug dialog that lists every key and value from the app's remote configuration in key order,
 * shown over an Activity supplied beforehand. show builds the text from AppHolder's current config
 * at call time.
 */
package app.cache.launch;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;
import java.util.TreeMap;

import app.config.remote2.XmlValueMap;
import app.sdk.init.AppHolder;

/**
 * 调试窗口: 在游戏 Activity 上列出当前配置的键值.
 */
public class ConfigDialog {

    private static final ConfigDialog instance = new ConfigDialog();

    /**
     * show builds its dialog and title from this, so setActivity must be called before show.
     */
    private Activity activity;

    public static ConfigDialog getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        StringBuilder text = new StringBuilder();
        XmlValueMap config = AppHolder.getInstance().getConfig();
        if (config != null) {
            // Copying into a TreeMap sorts the lines by key; with no config the dialog opens with
            // an empty message.
            for (Map.Entry<String, String> entry : new TreeMap<>(config.values).entrySet()) {
                text.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getPackageName())
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
