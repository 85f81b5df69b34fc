/*
 * Holds a SettingsStore built from the given context and a map of strings keyed "type:key". Each
 * requestAndWait reads synchronously and overwrites that entry; for example, type 2 and key "a"
 * land under "2:a".
 */
package app.observer;

import android.content.Context;

import java.util.HashMap;

/**
 * 内容提供者 (SettingsStore) 中读到的值, 按类型与键缓存.
 */
public class ProviderCache {

    public final HashMap<String, String> values = new HashMap<>();

    public SettingsStore store;

    public ProviderCache(Context context) {
        store = new SettingsStore(context);
    }

    /**
     * 当场重新读取 (type, key) 的值并缓存.
     */
    public void requestAndWait(int type, String key) {
        values.put(type + ":" + key, store.readSetting(type, key));
    }
}
