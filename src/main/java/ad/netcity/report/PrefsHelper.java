/*
 * Static helpers over one SharedPreferences file. initPrefs opens the file once and must run
 * first, because every other method uses the shared prefs field directly. Most keys are built by
 * joining a prefix and a key, while the map and string-set methods use the key as given. Maps are
 * stored as JSON object text and read back into HashMaps.
 */
package ad.netcity.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsHelper {
    /**
     * Null until initPrefs runs; any read or write before then throws NullPointerException.
     */
    public static SharedPreferences prefs;

    /**
     * The methods ending in 2 write with commit, which blocks until the value is on disk; putMap
     * and putStringSet2 use apply instead.
     */
    public static void putLong2(String prefix, String key, long value) {
        prefs.edit().putLong(joinKey(prefix, key), value).commit();
    }

    // Stores the map as a JSON object string
    public static <K, V> void putMap(String key, Map<K, V> mapping) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // JSONObject turns the map's keys and values into JSON; if that throws, the exception
            // is printed and the editor still applies with nothing in it, so the stored value
            // stays unchanged.
            editor.putString(key, new JSONObject(mapping).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static void putString2(String prefix, String key, String value) {
        prefs.edit().putString(joinKey(prefix, key), value).commit();
    }

    public static void putInt2(String prefix, String key, int value) {
        prefs.edit().putInt(joinKey(prefix, key), value).commit();
    }

    public static long getLong(String prefix, String key, long defaultValue) {
        return prefs.getLong(joinKey(prefix, key), defaultValue);
    }

    public static String getString(String prefix, String key, String defaultValue) {
        return prefs.getString(joinKey(prefix, key), defaultValue);
    }

    public static boolean getBoolean(String prefix, String key, boolean defaultValue) {
        return prefs.getBoolean(joinKey(prefix, key), defaultValue);
    }

    public static void initPrefs(Context context) {
        if (prefs == null) {
            // Mode 0 is MODE_PRIVATE; later calls keep the file opened first, even when they pass
            // another context.
            prefs = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 112), 0);
        }
    }

    public static String joinKey(String prefix, String key) {
        // Plain concatenation with no separator: prefix "ad_" and key "count" give "ad_count", and
        // a null prefix puts "null" in front of the key.
        return prefix + key;
    }

    public static boolean containsKey(String prefix, String key) {
        return prefs.contains(joinKey(prefix, key));
    }

    public static void putStringSet2(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValues) {
        return prefs.getStringSet(key, defaultValues);
    }

    public static void putBoolean2(String prefix, String key, boolean value) {
        prefs.edit().putBoolean(joinKey(prefix, key), value).commit();
    }

    // Reads a JSON object whose values are JSON objects of strings; null when nothing is stored
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        // A missing value and an empty string both give null, while any stored text gives a map,
        // which is empty or partial if parsing fails partway.
        String val = prefs.getString(key, "");
        if (val.length() > 0) {
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            try {
                JSONObject mappings = new JSONObject(val);
                Iterator<String> keys = mappings.keys();
                while (keys.hasNext()) {
                    String actualKey = keys.next();
                    // getString returns each inner object as JSON text, which parseJsonMap reads
                    // back; a value that is not an object leaves that inner map empty.
                    result.put(actualKey, parseJsonMap(mappings.getString(actualKey)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
        return null;
    }

    public static int getInt(String prefix, String key, int defaultValue) {
        return prefs.getInt(joinKey(prefix, key), defaultValue);
    }

    public static HashMap<String, String> parseJsonMap(String val) {
        HashMap<String, String> mapping = new HashMap<>();
        try {
            // getString coerces each value to its string form; malformed input is printed, and the
            // result keeps the entries read before the error, or is empty.
            JSONObject mappings = new JSONObject(val);
            Iterator<String> keys = mappings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mapping.put(key, mappings.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapping;
    }
}
