/*
 * Keeps, per event name, the first parameter map saved for it. The whole set is loaded lazily from
 * one JSON string in PrefsStore and written back whole by flush. Every public method synchronizes
 * on the shared instance. clearCache makes the next access reload from storage, so anything not
 * yet flushed is lost.
 */
package app.sdk.track.core.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.netcity.report.PrefsStore;

/**
 * 各事件最早的参数: 内存中缓存, flush 时存入 PrefsStore.
 */
public class ParamCache {

    private static final String KEY_PARAMS = "track_params";

    private static final ParamCache instance = new ParamCache();

    private HashMap<String, Map<String, Object>> cache;

    public static ParamCache getInstance() {
        return instance;
    }

    public synchronized void putIfAbsent(String key, Map<String, Object> values) {
        // Saves under an existing key are ignored, so the earliest values win.
        if (!load().containsKey(key)) {
            load().put(key, values);
        }
    }

    public synchronized Map<String, Object> get(String key) {
        return load().get(key);
    }

    /** Drops the memory copy; the next read loads the stored one. */
    public synchronized void clearCache() {
        cache = null;
    }

    /** Stores the cached parameters. */
    public synchronized void flush() {
        JSONObject all = new JSONObject();
        try {
            for (Map.Entry<String, Map<String, Object>> entry : load().entrySet()) {
                // Each inner map becomes a nested JSON object, giving the stored form {event:
                // {name: value}}.
                all.put(entry.getKey(), new JSONObject(entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written even after a conversion failure, in which case only the entries converted before
        // it are stored.
        PrefsStore.putString(KEY_PARAMS, all.toString());
    }

    private HashMap<String, Map<String, Object>> load() {
        if (cache == null) {
            cache = new HashMap<>();
            try {
                // A missing preference yields "{}", which loads as an empty cache.
                JSONObject all = new JSONObject(PrefsStore.getString(KEY_PARAMS, "{}"));
                for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONObject values = all.getJSONObject(key);
                    HashMap<String, Object> map = new HashMap<>();
                    for (Iterator<String> names = values.keys(); names.hasNext(); ) {
                        String name = names.next();
                        map.put(name, values.get(name));
                    }
                    cache.put(key, map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }
}
