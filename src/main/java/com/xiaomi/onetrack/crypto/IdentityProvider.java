/*
 * Obtains a pair of identity values by a key exchange with a server, and keeps them in memory and,
 * encrypted through RsaKeyStore, in AppInfoUtil's secure cache. getIds takes the JSON from memory,
 * else from the secure cache, else from fetchFromServer, then copies two string fields of it into
 * a shared two-slot array. fetchFromServer makes a fresh AES key and sends it encrypted by
 * RsaEncryptor. It uses the same AES key to decrypt the key that the server returns. One instance
 * exists per process, created through InstanceHolder.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdentityProvider {
    private static final String HEX_CONSTANT_FIRST = HexDecryptUtils.decrypt(new byte[]{}, 84);
    private static final String HEX_CONSTANT_SECOND = HexDecryptUtils.decrypt(new byte[]{}, 255);
    private static final String BASE64_CONSTANT = Base64DecryptUtils.decrypt(new byte[]{}, 38);
    private static final String HEX_CONSTANT_THIRD = HexDecryptUtils.decrypt(new byte[]{}, 212);
    /**
     * Returned by fetchFromServer when ConfigUtils reports the exchange disabled. It is never
     * stored in cachedJson, so later calls repeat the config check.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    /**
     * Null until a disk load or a successful exchange sets it; nothing in this class clears it
     * afterwards.
     */
    private JSONObject cachedJson = null;
    private Context context;
    /**
     * Filled by getIds. The same array is returned on every call, so a caller holding it sees its
     * contents change on the next call.
     */
    private String[] ids;

    /**
     * The context is read from AppContext once, when the holder creates the single instance.
     */
    private IdentityProvider() {
        ids = new String[2];
        context = AppContext.getContext();
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which the JVM does once and only on first
         * use.
         */
        private static final IdentityProvider INSTANCE = new IdentityProvider();

        private InstanceHolder() {

        }

        public static IdentityProvider getInstance() {
            return INSTANCE;
        }
    }

    public static IdentityProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Logs only in debug builds, and picks one of two messages by whether both ids are non-empty.
     */
    private void logIds() {
        if (Logger.DEBUG_ENABLED) {
            if (!TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1])) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 215));
            } else {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 172));
            }
        }
    }

    /**
     * Looks in memory, then the encrypted disk copy, then the network. A failed disk load leaves
     * cachedJson null, so the network is tried, and the result can still be null if that fails
     * too.
     */
    private JSONObject getCachedJson() {
        if (this.cachedJson == null) {
            this.cachedJson = getJsonFromDisk();
            if (this.cachedJson != null)
                return this.cachedJson;
        }
        if (this.cachedJson == null) {
            // fetchFromServer stores the result itself when the request succeeds
            return fetchFromServer();
        }
        return this.cachedJson;
    }

    @SuppressWarnings("ConstantConditions")
    private JSONObject getJsonFromDisk() {
        JSONObject result = null;
        String jsonStoreData = "";
        try {
            jsonStoreData = AppInfoUtil.getSecureCache();
            if (TextUtils.isEmpty(jsonStoreData)) {
                return null;
            }
            String decryptJson = RsaKeyStore.decryptWithKeyStore(context, jsonStoreData);
            result = new JSONObject(decryptJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Synchronized so that concurrent callers do not run the lookup and fill the shared array at
     * the same time. With no JSON available both slots become empty strings.
     */
    public synchronized String[] getIds() {
        JSONObject jsonObject = getCachedJson();
        ids[0] = jsonObject != null ? jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 152)) : "";
        ids[1] = jsonObject != null ? jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 9)) : "";
        logIds();
        return ids;
    }

    /**
     * Returns EMPTY_JSON when disabled and the new JSON on success. Otherwise it returns whatever
     * cachedJson held before, possibly null, since exceptions are logged and not thrown.
     */
    public JSONObject fetchFromServer() {
        String encryptedKey = "", uploadKey = "", deviceId = "";
        try {
            if (ConfigUtils.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                return EMPTY_JSON;
            }
            // This AES key is sent only in RSA-encrypted form and is kept locally to decrypt the
            // key in the server's reply.
            byte[] key = AesCipher.generateKey();
            byte[] keyEncrypt = RsaEncryptor.encryptWithDefaultKey(key);
            String keyString = Base64Util.encode(keyEncrypt);
            Map<String, String> params = new HashMap<>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), keyString);
            String response = HttpUtils.submit(ServerConfig.getInstance().getKeyExchangeUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int stateCode = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 157));
                JSONObject dataObject = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                // A state code of 0 together with a data object counts as success. optInt yields 0
                // when the field is absent, so a reply without a code is also treated as 0.
                if (stateCode == 0 && dataObject != null) {
                    encryptedKey = dataObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                    deviceId = dataObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                    // Both values must be non-empty, or nothing is cached or stored.
                    if (!(TextUtils.isEmpty(encryptedKey) || TextUtils.isEmpty(deviceId))) {
                        byte[] encryptedKeyBytes = Base64Util.decode(encryptedKey);
                        byte[] uploadKeyBytes = AesCipher.decrypt(encryptedKeyBytes, key);
                        uploadKey = Base64Util.encode(uploadKeyBytes);
                        JSONObject keptIds = new JSONObject();
                        keptIds.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), uploadKey);
                        keptIds.put(HexDecryptUtils.decrypt(new byte[]{}, 201), deviceId);
                        // Memory is updated before the disk write, so if encryption or storage
                        // throws, the new values still serve this process.
                        cachedJson = keptIds;
                        String plainJson = cachedJson.toString();
                        String storedJson = RsaKeyStore.encryptWithKeyStore(context, plainJson);
                        AppInfoUtil.setSecureCache(storedJson);
                        long currentTime = System.currentTimeMillis();
                        AppInfoUtil.setSecureCacheTime(currentTime);

                    }
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 28) + e.toString());
        }
        return cachedJson;
    }
}
