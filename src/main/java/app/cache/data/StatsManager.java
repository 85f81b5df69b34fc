/*
 * Counts one kind of event in persistent storage and relays it to a single listener. onEvent
 * accepts only one fixed event key with non-null params. For that key it bumps two PrefsStore
 * counters, each keyed by a value taken from params; the second counter moves only when a flag
 * parameter passes a check. The event then reaches the listener only if setTrackedKeys has
 * supplied a list that contains the key. The setters ignore null or empty input, so earlier values
 * survive.
 */
package app.cache.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;

public class StatsManager {
    public static StatsManager instance;
    public Analytics.EventListener listener;
    public ArrayList<String> trackedKeys;

    /**
     * Creates the shared instance on the first call without locking; later calls return that same
     * object.
     */
    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    /**
     * 设置事件监听器
     */
    public void setListener(Analytics.EventListener listener) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 120),Base64DecryptUtils.decrypt(new byte[]{}, 13) + listener);
        // A null argument is ignored, so the listener cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void incrementCounter(HashMap<String, String> params) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 80),HexDecryptUtils.decrypt(new byte[]{}, 63) + params);
        // If params has no such entry, key is null, and string concatenation turns the stored key
        // into the prefix followed by "null".
        String key = params.get(HexDecryptUtils.decrypt(new byte[]{}, 33));
        // Read, add one, write back: a first call stores 1 because the default is 0.
        int count = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 166) + key, 0);
        count++;
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 215) + key, count);
    }

    public final void incrementCounterIfValid(HashMap<String, String> params) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 142),HexDecryptUtils.decrypt(new byte[]{}, 142) + params);
        String key = params.get(HexDecryptUtils.decrypt(new byte[]{}, 165));
        String flagValue = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 29));

        // Counts only when the value is present and not the excluded one
        if (!TextUtils.isEmpty(flagValue) && !HexDecryptUtils.decrypt(new byte[]{}, 179).equals(flagValue)) {
            int count = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 81) + key, 0);
            count++;
            PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 45) + key, count);
        }
    }

    public void onEvent(String key, HashMap<String, String> params) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 222),HexDecryptUtils.decrypt(new byte[]{}, 23) + key + HexDecryptUtils.decrypt(new byte[]{}, 14) + params);
        // Calling equals on the constant means a null key simply fails the test instead of
        // throwing. Both counters are updated before the tracked-key check, so they grow even when
        // the listener is never called.
        if (HexDecryptUtils.decrypt(new byte[]{}, 213).equals(key) && params != null) {
            this.incrementCounter(params);
            this.incrementCounterIfValid(params);

            // trackedKeys stays null until setTrackedKeys gets a non-empty list; until then
            // nothing is forwarded.
            if (this.trackedKeys != null && this.trackedKeys.contains(key)) {
                if (this.listener != null) {
                    this.listener.onEvent(key, params);
                }
            }
        }
    }

    public void setTrackedKeys(ArrayList<String> trackedKeys) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 166),Base64DecryptUtils.decrypt(new byte[]{}, 176) + trackedKeys);
        // The caller's list is kept by reference, so later changes to it by the caller change
        // which keys are forwarded.
        if (trackedKeys != null && trackedKeys.size() > 0) {
            this.trackedKeys = trackedKeys;
        }
    }
}
