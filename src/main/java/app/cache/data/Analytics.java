/*
 * Reads and writes analytics state through static singletons. The Analytics singleton passes
 * tracked keys, a listener and events straight on to StatsManager's singleton. Its typed readers
 * look up PrefsStore entries whose keys are a fixed per-reader prefix joined to the caller's key.
 */
package app.cache.data;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.netcity.report.PrefsStore;

public class Analytics {
    /**
     * Stays null until the first getInstance call, which fills it.
     */
    public static Analytics instance;

    /**
     * Creates the instance lazily on the first call and returns that same object on later calls.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void reportList(ArrayList<String> keys) {
        StatsManager.getInstance().setTrackedKeys(keys);
    }

    public void setEventListener(EventListener listener) {
        StatsManager.getInstance().setListener(listener);
    }

    public void trackEvent(String event, HashMap<String, String> properties) {
        StatsManager.getInstance().onEvent(event, properties);
    }

    /**
     * Callback that StatsManager receives through setEventListener.
     */
    public interface EventListener {
        void onEvent(String key, HashMap<String, String> extras);
    }

    /**
     * Falls back to false when nothing is stored under the prefixed key.
     */
    public boolean readBoolean(String key) {
        return PrefsStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 53) + key, false);
    }

    public int readInt(String key) {
        return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 125) + key, 0);
    }

    /**
     * Uses a different prefix from readInt, so the same key reads a separate counter.
     */
    public int readCount(String key) {
        return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 240) + key, 0);
    }

    /**
     * Returns -1L when the key is absent, so a stored 0 can be told apart from a missing value.
     */
    public long readLong(String key) {
        return PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 140) + key, -1L);
    }
}
