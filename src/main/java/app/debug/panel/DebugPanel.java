/*
 * Builds one text block from the app config held by AppHolder and shows it in a dialog whose OK
 * button only dismisses it.
 */
package app.debug.panel;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import app.config.remote2.XmlValueMap;
import app.sdk.init.AppHolder;

/**
 * 调试面板: 列出应用配置的键与值.
 */
public class DebugPanel {

    public static void show(Context context) {
        StringBuilder text = new StringBuilder();
        XmlValueMap config = AppHolder.getInstance().getConfig();
        if (config != null) {
            // Copying into a TreeMap sorts the lines by key. When no config is loaded, the dialog
            // shows an empty message.
            for (Map.Entry<String, String> entry : new TreeMap<>(config.values).entrySet()) {
                text.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
            }
        }
        new AlertDialog.Builder(context).setTitle("Debug").setMessage(text.toString()).setPositiveButton("OK", null).show();
    }
}
