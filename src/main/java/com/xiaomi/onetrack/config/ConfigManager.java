/*
 * Fetches a remote configuration over HTTP, stores its data object and a refresh deadline through
 * AppInfoUtil, and exposes the stored integer key/value pairs as a map. requestConfig builds
 * request parameters from device, OS and app details, submits them to the ServerConfig URL and
 * passes the reply to parseConfigResponse. That method applies the app-level section to
 * ServerConfig, persists the data, clears the in-memory cache and sets the next expiry.
 * getConfigMap then rebuilds the static cache from the persisted JSON on demand, falling back to a
 * default map. refreshIfNeeded requests only when isConfigExpired allows it, and fetchConfigAsync
 * hands a ConfigFetchTask to TaskExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final long CONFIG_EXPIRE_MS = 172800000; // 2天毫秒数
    /**
     * getConfigMap returns this live instance rather than a copy, so a later clear in
     * parseConfigResponse is visible to anyone still holding it.
     */
    private static ConcurrentHashMap<Integer, Integer> cache = new ConcurrentHashMap<>();// 配置缓存

    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 224);

    public static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 240);

    private static final String PARAM_KEY = HexDecryptUtils.decrypt(new byte[]{}, 49);

    private static final String VALUE_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 245);

    private static final String CACHE_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 253);

    private static void requestConfig() {
        // Runs on the calling thread and returns without any request when ConfigUtils reports this
        // key disabled.
        if (ConfigUtils.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), OaidManager.getInstance().getOaid(context));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 249), ConfigUtils.getRomVersion());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 246), ConfigUtils.getOsVersion());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), ConfigUtils.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 129) : HexDecryptUtils.decrypt(new byte[]{}, 36));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 83));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 123), AppContext.getAppId());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), ConfigUtils.getRegion());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 236), DeviceUtil.getModel());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 233), ConfigUtils.getLanguage());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 129));
            String url = ServerConfig.getInstance().getConfigUrl();
            String response = HttpUtils.submit(url, map, true);
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 16) + url + Base64DecryptUtils.decrypt(new byte[]{}, 166) + response);
            // An empty reply is ignored by parseConfigResponse, which leaves the stored config and
            // its expiry unchanged.
            parseConfigResponse(response);
        } catch (IOException e) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 79) + e.toString());
        }
    }

    public static void fetchConfigAsync() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    public static Map<Integer, Integer> getConfigMap() {
        try {
        // A non-empty cache is returned without reparsing; it is empty only before first use or
        // right after a new config was stored.
        if (!cache.isEmpty()) {
            return cache;
        }

            String configJson = AppInfoUtil.getConfigJson();
            if (!TextUtils.isEmpty(configJson)) {
                JSONArray entries = new JSONObject(configJson).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 113));
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    int key = entry.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 241));
                    int value = entry.optInt(HexDecryptUtils.decrypt(new byte[]{}, 204));
                    // optInt yields 0 for a missing or non-numeric field, so such entries are
                    // dropped; for example an entry with key 2 and no value is skipped.
                    if (key > 0 && value > 0) {
                        cache.put(Integer.valueOf(key), Integer.valueOf(value));
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 31) + e.toString());
        }
        // When nothing valid was parsed, a new default map is returned and not cached, so the next
        // call parses the stored JSON again.
        return cache.isEmpty() ? defaultConfig() : cache;
    }

    public static void fetchConfig() {
        requestConfig();
    }

    public static void refreshIfNeeded() {
        // Synchronous: when expired, the HTTP request runs on the caller's thread.
        if (isConfigExpired()) {
            requestConfig();
        } else {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 176));
        }
    }

    // Expired when there is no stored config, the expiry has passed, or it lies more than 2 days ahead
    private static boolean isConfigExpired() {
        // With no connection the config counts as fresh, so refreshIfNeeded makes no request that
        // could only fail.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 39));
            return false;
        } else if (TextUtils.isEmpty(AppInfoUtil.getConfigJson())) {
            return true;
        } else {
            long expireTime = AppInfoUtil.getConfigExpireTime();
            // The upper bound catches an expiry pushed too far ahead, e.g. by a clock moved back:
            // an expiry 3 days away gives 259200000 > 172800000, so the config counts as expired.
            return expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > 172800000;
        }
    }

    private static HashMap<Integer, Integer> defaultConfig() {
        // A new map on each call, so callers that modify the returned defaults don't affect later
        // calls.
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    private static void parseConfigResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            // optInt returns 0 when the status field is absent, so such a reply is also applied;
            // any other status leaves the stored config and expiry untouched.
            if (object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 110)) == 0) {
                String version = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 23));
                JSONObject data = object.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 229));
                if (data != null) {
                    JSONObject appConfig = data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 237));
                    if (appConfig != null) {
                        ServerConfig.getInstance().applyConfig(appConfig);
                    }
                    // The JSON is persisted before the cache is cleared, so a getConfigMap call
                    // after the clear rebuilds from the new data.
                    AppInfoUtil.setConfigJson(data.toString());
                    cache.clear();
                    AppInfoUtil.setConfigVersion(version);
                }
                // Next refresh between 1 and 2 days from now
                AppInfoUtil.setConfigExpireTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 220) + e.toString());
        }
    }
}
