/*
 * Fetches remote configuration entries for a list of keys and caches them in CloudConfigStore with
 * a randomized expiry. requestConfig checks the network and cache freshness before calling
 * fetchConfigs. fetchConfigs lets one fetch run at a time through the isFetching flag, posts
 * device and app parameters plus a JSON body of keys, and hands the reply to parseResponse. A
 * successful reply throttles the keys for 30 minutes in nextAllowedTimes. parseConfig then routes
 * each returned item by priority and type to a save method, and stores placeholder entries for
 * requested keys the server left out. ConfigHandler, on the main looper, turns messages into
 * MessageTask runs on TaskExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigManager {
    private static final String BASE64_TEXT_38 = Base64DecryptUtils.decrypt(new byte[]{}, 38);
    private static final int CODE_OK = 0;
    public static final String BASE64_TEXT_228 = Base64DecryptUtils.decrypt(new byte[]{}, 228);
    private static final int MAX_PRIORITY = 100;
    /**
     * Two days (48 hours) in milliseconds; needsRefresh uses the same value as a literal.
     */
    private static final long MAX_EXPIRE_MILLIS = 172800000;
    /**
     * Thirty minutes is 1,800,000 ms, the same value isRequestDue and markThrottled work with.
     */
    private static final long CACHE_WINDOW_MS = 1000 * 30 * 60;
    public static final String BASE64_TEXT_56 = Base64DecryptUtils.decrypt(new byte[]{}, 56);
    public static final String HEX_TEXT_60 = HexDecryptUtils.decrypt(new byte[]{}, 60);
    public static final String BASE64_TEXT_83 = Base64DecryptUtils.decrypt(new byte[]{}, 83);
    public static final String BASE64_TEXT_37 = Base64DecryptUtils.decrypt(new byte[]{}, 37);
    public static final String HEX_TEXT_152 = HexDecryptUtils.decrypt(new byte[]{}, 152);
    public static final String BASE64_TEXT_244 = Base64DecryptUtils.decrypt(new byte[]{}, 244);
    private static final String BASE64_TEXT_12 = Base64DecryptUtils.decrypt(new byte[]{}, 12);
    private static final String HEX_TEXT_228 = HexDecryptUtils.decrypt(new byte[]{}, 228);
    private static final String HEX_TEXT_49 = HexDecryptUtils.decrypt(new byte[]{}, 49);
    public static final String HEX_TEXT_184 = HexDecryptUtils.decrypt(new byte[]{}, 184);
    private static final String BASE64_TEXT_191 = Base64DecryptUtils.decrypt(new byte[]{}, 191);
    private static final String BASE64_TEXT_109 = Base64DecryptUtils.decrypt(new byte[]{}, 109);
    private static final String BASE64_TEXT_114 = Base64DecryptUtils.decrypt(new byte[]{}, 114);
    private static final String HEX_TEXT_192 = HexDecryptUtils.decrypt(new byte[]{}, 192);
    private static final int DEFAULT_VALUE = 0;
    private static final int TYPE_PLAIN = 1;
    private static final int TYPE_COMPLEX = 2;
    /**
     * Earliest epoch-millisecond time, per key, at which another request is due; written by
     * markThrottled and read by isRequestDue.
     */
    private static ConcurrentHashMap<String, Long> nextAllowedTimes = new ConcurrentHashMap();
    /**
     * Exposed only through getRequestFlags; nothing in this class reads or writes it.
     */
    private static ConcurrentHashMap<String, Boolean> requestFlags = new ConcurrentHashMap();
    /**
     * Guards fetchConfigs so that a single network fetch runs at a time; a caller that finds it
     * set returns without fetching, and its keys are not queued.
     */
    private static AtomicBoolean isFetching = new AtomicBoolean(false);
    /**
     * Created at class load on the main looper, so handleMessage runs on the main thread and only
     * dispatches work to TaskExecutor.
     */
    private static CloudConfigManager.ConfigHandler handler = new CloudConfigManager.ConfigHandler(Looper.getMainLooper());

    public CloudConfigManager() {
    }

    public static ConcurrentHashMap getRequestFlags() {
        return requestFlags;
    }

    public static CloudConfigManager.ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Checks the 30-minute throttle for one key; it only reads nextAllowedTimes and never updates
     * it.
     */
    public static boolean shouldRequest(String key) {
        return isRequestDue(key);
    }

    /**
     * Returns false with no network. Otherwise it returns true when the store has no entry, the
     * entry's expiry has passed, or the expiry lies more than two days ahead, as after the clock
     * moved back. Example: an entry expiring 36 hours from now counts as fresh, while one expiring
     * 50 hours ahead is refreshed.
     */
    private static boolean needsRefresh(String key) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 138));
            return false;
        } else {
            boolean flag = true;
            CacheRecord cacherecord = CloudConfigStore.getInstance().getEntry(key);
            if (cacherecord == null) {
                flag = true;
            } else {
                long l = cacherecord.expireTime;
                if (l >= System.currentTimeMillis() && l - System.currentTimeMillis() <= 172800000) {
                    flag = false;
                } else {
                    flag = true;
                }
            }

            return flag;
        }
    }

    // Requests for a key are throttled for 30 minutes after a successful response
    private static boolean isRequestDue(String key) {
        Long l = nextAllowedTimes.get(key);
        // A stored time more than 30 minutes ahead cannot come from markThrottled unless the clock
        // went back, so it also counts as due. Example: a stored time 10 minutes ahead blocks the
        // request, while one 40 minutes ahead does not.
        return l == null || l - System.currentTimeMillis() < 0 || l - System.currentTimeMillis() > 1800000;
    }

    /**
     * Fetches the given keys without the network or freshness check that requestConfig applies.
     */
    public static void requestConfigs(List keys) {
        fetchConfigs(keys);
    }

    public static void requestConfig(String key) {
        if (needsRefresh(key)) {
            List<String> list = new ArrayList();
            list.add(key);
            // The single key is wrapped in a list because fetchConfigs and parseConfig work on
            // batches.
            fetchConfigs(list);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 16));
        }

    }

    /**
     * Builds a JSON array with one object per key, holding the key and the store's extra value for
     * it. If an exception occurs, the loop stops and the objects added so far are still returned.
     */
    private static String buildRequestBody(List<String> keys) {
        JSONArray jsonarray = new JSONArray();

        try {
            for(int i = 0; i < keys.size(); ++i) {
                JSONObject jsonobject = new JSONObject();
                String key1 = keys.get(i);
                jsonobject.put(HexDecryptUtils.decrypt(new byte[]{}, 112), key1);
                jsonobject.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), CloudConfigStore.getInstance().getExtra(key1));
                jsonarray.put(jsonobject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonarray.toString();
    }

    public static void requestConfigAsync(String key) {
        // Runs the request off the caller's thread through ConfigRequestTask.
        TaskExecutor.execute(new ConfigRequestTask(key));
    }

    /**
     * Only a zero code counts as success; any other code leaves the throttle and the cache
     * untouched. Parse errors, including a reply without the result object, are caught and logged,
     * so callers never see an exception.
     */
    public static void parseResponse(String response, List<String> keys) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                int code = jsonobject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                if (code == 0) {
                    // Keys are throttled before the payload is parsed, so a malformed payload
                    // still blocks another request for 30 minutes.
                    markThrottled(keys);
                    JSONObject result = jsonobject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 79));
                    JSONArray configs = result.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 100));
                    parseConfig(configs, keys);
                }

            } catch (Exception e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 191) + e.toString());
            }
        }
    }

    /**
     * Null or empty lists are ignored. Each key's next allowed time becomes now plus 30 minutes,
     * overwriting any earlier value.
     */
    private static void markThrottled(List<String> keys) {
        if (keys != null && keys.size() != 0) {
            for(int index = 0; index < keys.size(); ++index) {
                nextAllowedTimes.put(keys.get(index), System.currentTimeMillis() + 1000 * 30 * 60);
            }
        }
    }

    private static void fetchConfigs(List<String> keys) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 246) + keys.toString());
        // When this switch is off, nothing is sent and isFetching is left untouched.
        if (ConfigUtils.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
            return;
        }
        // compareAndSet lets one caller past. The finally block clears the flag even when the
        // request or parsing throws, so a failure does not block later fetches.
        if (isFetching.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap();

            try {
                Context context = AppContext.getContext();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), OaidManager.getInstance().getOaid(context));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 99), ConfigUtils.getSystemVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 199), ConfigUtils.getDeviceModel());
                String status = ConfigUtils.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 91) : Base64DecryptUtils.decrypt(new byte[]{}, 55);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), status);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 122));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), AppContext.getAppId());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), ConfigUtils.getRegion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), DeviceUtil.getDeviceId());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 145), ConfigUtils.getBuildType());
                // The key list travels as one JSON string from buildRequestBody, alongside device,
                // system and app identifiers.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 213), buildRequestBody(keys));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 181), AppContext.getAppVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 17));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 237));
                String url = ServerConfig.getInstance().getConfigUrl();
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 25) + url);
                // The reply is parsed on this thread while isFetching is still set, so no second
                // fetch can start until the resulting cache writes have been queued.
                String response = HttpUtils.submit(url, params, true);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 224) + response);
                parseResponse(response, keys);
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 244) + e.getMessage());
            } finally {
                isFetching.set(false);
            }

        }
    }

    /**
     * All items in one reply share the single expiry computed here. Example: at time T, a random
     * draw of 43,200,000 gives T plus 36 hours. An empty or missing array means nothing came back
     * for any requested key, so every requested key gets a placeholder entry.
     */
    private static void parseConfig(JSONArray configArray, List<String> cloudConfig) throws JSONException {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 71));
        // Expires between one and two days from now
        long expireTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 + new Random().nextInt(86400000);
        if (configArray != null && configArray.length() > 0) {
            List<String> activeKeys = new ArrayList();

            for(int i = 0; i < configArray.length(); ++i) {
                JSONObject jsonObject = configArray.optJSONObject(i);
                // Items that are not objects, or that have an empty key, are skipped and not
                // counted as active, so removeStaleConfigs treats their keys as missing.
                String key = jsonObject == null ? "" : jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 241));
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 64) + key);
                if (!TextUtils.isEmpty(key)) {
                    activeKeys.add(key);
                    processConfigItem(key, jsonObject, expireTime);
                }
            }

            removeStaleConfigs(cloudConfig, expireTime, activeKeys);
        } else {
            saveConfigIds(cloudConfig, expireTime);
        }

    }

    /**
     * Compares the item's priority with the integer extra cached for the key. When the cached
     * value is positive and at least the incoming priority, only the expiry is refreshed through
     * saveBasicConfig; otherwise the item is saved in full by type. Example: cached 5 with
     * incoming 3 only refreshes the expiry, while incoming 7, or any incoming value when the
     * cached value is 0, saves the full item.
     */
    private static void processConfigItem(String key, JSONObject jsonObject, long expireTime) throws JSONException {
        int priority = jsonObject == null ? 0 : jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        int intvalue = CloudConfigStore.getInstance().getExtraInt(key);
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 240) + intvalue + Base64DecryptUtils.decrypt(new byte[]{}, 107) + priority);
        if (intvalue > 0 && priority <= intvalue) {
            saveBasicConfig(jsonObject, expireTime);
        } else {
            int dataType = -1;
            if (jsonObject != null) {
                dataType = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 117));
            }

            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 145) + dataType);
            // Types 0 and 1 go to saveComplexConfig and type 2 goes to saveSingleConfig; any other
            // type is only logged, and nothing is stored.
            if (dataType == 0 || dataType == 1) {
                saveComplexConfig(jsonObject, expireTime, priority);
            } else if (dataType == 2) {
                saveSingleConfig(jsonObject, expireTime);
            } else {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 252));
            }
        }

    }

    /**
     * Stores nothing unless the item carries the required field. Otherwise it builds one record
     * whose extras are the incoming object merged with the cached array by mergeWithCache; if
     * merging fails, extras is null and the record is still saved.
     */
    private static void saveSingleConfig(JSONObject response, long expireTime) {
        List<CacheRecord> cacherecords = new ArrayList();
        if (response == null || !response.has(Base64DecryptUtils.decrypt(new byte[]{}, 57))) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 12));
        } else {
            CacheRecord cacherecord = new CacheRecord();
            cacherecord.tag = response.optString(Base64DecryptUtils.decrypt(new byte[]{}, 135));
            String key = response.optString(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            cacherecord.key = key;
            cacherecord.percent = parsePercent(response);
            cacherecord.expireTime = expireTime;
            cacherecord.extras = mergeWithCache(key, response);
            cacherecords.add(cacherecord);
        }

        if (!cacherecords.isEmpty()) {
            CloudConfigStore.getInstance().saveEntriesAsync(cacherecords);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 184));
        }

    }

    /**
     * The record carries only the key and the new expiry, and every other CacheRecord field keeps
     * its default.
     */
    private static void saveBasicConfig(JSONObject config, long expireTime) {
        List<CacheRecord> cacherecords = new ArrayList();
        if (config != null) {
            CacheRecord cacherecord = new CacheRecord();
            cacherecord.key = config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            cacherecord.expireTime = expireTime;
            cacherecords.add(cacherecord);
        }

        if (!cacherecords.isEmpty()) {
            CloudConfigStore.getInstance().saveEntriesAsync(cacherecords);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 204));
        }

    }

    /**
     * Stores the incoming object as extras. If the object lacks a particular array field, the
     * array from the cached entry's extras is first copied into it, so a reply without that array
     * keeps the cached one. The object passed in is modified in place.
     */
    private static void saveComplexConfig(JSONObject response, long expireTime, int priority) throws JSONException {
        List<CacheRecord> cacherecords = new ArrayList();
        if (response != null) {
            CacheRecord cacherecord = new CacheRecord();
            cacherecord.tag = response.optString(HexDecryptUtils.decrypt(new byte[]{}, 71));
            cacherecord.key = response.optString(Base64DecryptUtils.decrypt(new byte[]{}, 136));
            cacherecord.percent = parsePercent(response);
            cacherecord.expireTime = expireTime;
            if (!response.has(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                CacheRecord record = CloudConfigStore.getInstance().getEntry(cacherecord.key);
                if (record != null && record.extras != null && record.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 151)) != null) {
                    JSONArray arr = record.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                    response.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), arr);
                }
            }

            cacherecord.extras = response;
            cacherecords.add(cacherecord);
        }

        if (!cacherecords.isEmpty()) {
            CloudConfigStore.getInstance().saveEntriesAsync(cacherecords);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 242));
        }

    }

    /**
     * Reads a value from 0 to 100, defaulting to 100; anything outside the range falls back to
     * 100. Example: 40 stays 40, while 150 or -5 become 100.
     */
    private static int parsePercent(JSONObject cached) {
        int value = 100;

        try {
            int configPriority = cached.optInt(HexDecryptUtils.decrypt(new byte[]{}, 168), 100);
            if (configPriority >= 0 && configPriority <= 100) {
                value = configPriority;
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 133) + e.getMessage());
        }

        return value;
    }

    /**
     * Replaces the incoming array field with the merge of the cached entry's array and the
     * incoming one, and returns the modified incoming object. With no cached entry, the merge
     * starts from nothing. Any exception returns null.
     */
    private static JSONObject mergeWithCache(String key, JSONObject incoming) {
        try {
            CacheRecord cacherecord = CloudConfigStore.getInstance().getEntry(key);
            JSONArray cachedjsonarray;
            if (cacherecord != null && cacherecord.extras != null) {
                cachedjsonarray = cacherecord.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 187));
            } else {
                cachedjsonarray = null;
            }

            JSONArray configarray = incoming.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 111));
            JSONArray merged = mergeArrays(cachedjsonarray, configarray);
            incoming.put(HexDecryptUtils.decrypt(new byte[]{}, 179), merged);
            return incoming;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 65) + e.toString());
            return null;
        }
    }

    // Entries of the incoming array replace cached entries with the same value
    private static JSONArray mergeArrays(JSONArray cachedArray, JSONArray incomingArray) {
        // merged is the JSONArray taken from the cached record's extras, not a copy, so removals
        // and appends change that array. An exception, such as a null element, ends the loop and
        // returns what has been merged so far.
        JSONArray merged = cachedArray;

        try {
            for(int i = 0; incomingArray != null && i < incomingArray.length(); ++i) {
                JSONObject incomingObj = incomingArray.optJSONObject(i);
                String matchValue = incomingObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 163));
                // For each incoming object, only the first cached object with a matching value is
                // removed.
                if (merged != null) {
                    for(int removeIndex = 0; removeIndex < merged.length(); ++removeIndex) {
                        JSONObject cachedObj = merged.optJSONObject(removeIndex);
                        if (TextUtils.equals(matchValue, cachedObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 15)))) {
                            merged.remove(removeIndex);
                            break;
                        }
                    }
                }

                // An incoming object is appended when it lacks one field, or when it has another
                // field whose value differs from a fixed string. Otherwise it only removes its
                // cached match, so such an object deletes a cached entry without replacing it.
                if (!incomingObj.has(HexDecryptUtils.decrypt(new byte[]{}, 171)) || incomingObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 94)) && !TextUtils.equals(incomingObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 143)), HexDecryptUtils.decrypt(new byte[]{}, 162))) {
                    if (merged == null) {
                        merged = new JSONArray();
                    }

                    merged.put(incomingObj);
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 54) + e.toString());
        }

        return merged;
    }

    /**
     * Runs only when the number of returned keys differs from the number requested. It removes the
     * returned keys from the requested list, changing the caller's list, and saves placeholders
     * for the rest. Example: requesting a, b and c with only a and b returned leaves c, which gets
     * a placeholder.
     */
    private static void removeStaleConfigs(List<String> cachedConfig, long expireTime, List<String> arrayList) {
        try {
            if (cachedConfig.size() != arrayList.size()) {
                cachedConfig.removeAll(arrayList);
                saveConfigIds(cachedConfig, expireTime);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 191) + e.toString());
        }

    }

    /**
     * Each placeholder carries the key, percent 100 and the expiry. Once stored, needsRefresh sees
     * these keys as fresh until that expiry and does not request them again.
     */
    private static void saveConfigIds(List<String> cachedItemId, long dataExpire) {
        try {
            List<CacheRecord> cacherecords = new ArrayList();

            for(int i = 0; i < cachedItemId.size(); ++i) {
                CacheRecord cacherecord = new CacheRecord();
                cacherecord.key = cachedItemId.get(i);
                cacherecord.percent = 100;
                cacherecord.expireTime = dataExpire;
                cacherecords.add(cacherecord);
            }

            CloudConfigStore.getInstance().saveEntriesAsync(cacherecords);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 195) + e.toString());
        }

    }

    /**
     * Hands the object to ItemCheckTask on TaskExecutor; no work happens on the caller's thread.
     */
    public static void submitConfig(JSONObject response) {
        TaskExecutor.execute(new ItemCheckTask(response));
    }

    /**
     * Runs on the main looper, and its only job is to move work for a key onto TaskExecutor.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 241) + message.what);
            // Only what value 0 is handled; other codes are ignored after logging. An obj that is
            // not a String fails the cast, and the error is logged rather than thrown.
            if (message.what == 0) {
                Object obj = message.obj;
                if (obj != null) {
                    try {
                        String key = (String) obj;
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 77) + key);
                        // MessageTask receives this handler along with the key.
                        TaskExecutor.execute(new MessageTask(this, key));
                    } catch (Exception e) {
                        Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 61) + e.getMessage());
                    }
                } else {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 39));
                }
            }
        }
    }

}
