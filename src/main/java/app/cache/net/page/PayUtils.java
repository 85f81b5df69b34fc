/*
 * Static payment helpers. They read a number from an asset file, test for the main thread, and
 * pick a device identifier from a fallback chain. They also turn a PageEntry into PayParams, check
 * a remote-config switch, and build a sorted, hashed signature string from a parameter map.
 */
package app.cache.net.page;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.cache.common.report.util.HashUtils;
import app.core.base.sys.log.Logger;
import app.config.remote2.ConfigStore;
import app.data.model.entry.PageEntry;

public class PayUtils {
    // Reads a numeric code from an asset file; 0 when missing, empty or not a number.
    public static int readAssetCode(Context context) {
        int code = 0;
        InputStream is = null;
        // The asset path is two parts joined by the platform file separator.
        String path = HexDecryptUtils.decrypt(new byte[]{}, 240)
                + File.separator +
                HexDecryptUtils.decrypt(new byte[]{}, 193);
        try {

            is = context.getAssets().open(path);
            // The buffer is sized from available() and filled by one read, and then decoded with
            // the named charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String s = new String(buffer, HexDecryptUtils.decrypt(new byte[]{}, 34));
            String TAG = HexDecryptUtils.decrypt(new byte[]{}, 72);
            Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 5) + s);
            if (TextUtils.isEmpty(s)) {
                // The finally block still closes the stream on this early return.
                return 0;
            }
            // One substring is removed and whitespace trimmed before parsing, so " 42\n" gives 42;
            // non-numeric text lands in the NumberFormatException branch and yields 0.
            code = Integer.valueOf(s.replace(Base64DecryptUtils.decrypt(new byte[]{}, 59), "").trim());
        } catch (IOException e) {
            String TAG = HexDecryptUtils.decrypt(new byte[]{}, 107);
            Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 50) + e);
            code = 0;
        } catch (NumberFormatException e) {
            String TAG = HexDecryptUtils.decrypt(new byte[]{}, 55);
            Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 175) + e);
            code = 0;
        } finally {
            if (is != null) {
                try {
                    // Close failures are printed and otherwise ignored, so they do not change the
                    // returned code.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String TAG = HexDecryptUtils.decrypt(new byte[]{}, 155);
        String log = Base64DecryptUtils.decrypt(new byte[]{}, 60) + code;
        Logger.log(TAG, log);

        return code;
    }
    public static boolean isMainThread() {
        Looper looper = Looper.getMainLooper();
        // Compares the main Looper's thread id with the calling thread's id.
        return looper.getThread().getId() == Thread.currentThread().getId();
    }


    /**
     * Tries Android ID, then OAID, then IMEI, then a generated UUID, and returns the first that is
     * non-empty, or "" if none are.
     */
    public static String getDeviceIdentifier() {
        String systemProperty = DeviceInfo.getAndroidId();
        if (!TextUtils.isEmpty(systemProperty)) {
            return systemProperty;
        }

        String cachedIdentifier = DeviceInfo.getOaid();
        if (!TextUtils.isEmpty(cachedIdentifier)) {
            return cachedIdentifier;
        }

        String cachedDeviceB = DeviceInfo.getImei();
        if (!TextUtils.isEmpty(cachedDeviceB)) {
            return cachedDeviceB;
        }

        String uuid = DeviceInfo.getOrCreateUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        return "";
    }

    public static PayParams buildPayParams(PageEntry entry) {

        if (entry == null) {
            // A null entry gives null, so callers must check before use.
            return null;
        }

        PayParams payParams = new PayParams();
        String count = entry.getCount();
        String state = entry.getState();
        String payType = entry.getPayType();
        payParams.setReturnUrl(entry.getReturnUrl());
        // Empty strings default to 0, but non-numeric text makes Integer.valueOf throw
        // NumberFormatException out of this method; "3" gives 3.
        payParams.setCount(TextUtils.isEmpty(count) ? 0 : Integer.valueOf(count));
        payParams.setState(TextUtils.isEmpty(state) ? 0 : Integer.valueOf(state));
        payParams.setChannel(entry.getChannel());
        // An empty pay type becomes -1.
        payParams.setPayType(TextUtils.isEmpty(payType) ? (-1) : Integer.valueOf(payType));
        payParams.setSubject(Base64DecryptUtils.decrypt(new byte[]{}, 225));
        // The code starts at 0 and is overwritten later with a result.
        payParams.setCode(0);
        return payParams;
    }

    public static boolean checkRemoteConfig() {
        String value = ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 253));
        String TAG = HexDecryptUtils.decrypt(new byte[]{}, 84);
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 17) + value);
        // A missing or empty value counts as enabled.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        // Only the config value is lower-cased, so the constant it is compared with must be
        // written in lower case to match.
        value = value.toLowerCase();
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 32), value)) {
            return true;
        }
        return false;
    }

    // Joins the non-empty entries in key order, appends the app key and returns the upper-case hash.
    public static String buildSignString(HashMap<String, String> map) {
        StringBuffer sb = new StringBuffer();
        // TreeMap orders entries by key so the signature does not depend on HashMap order; a null
        // key makes TreeMap throw NullPointerException.
        Map<String, String> treeMap = new TreeMap<String, String>(map);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Entries with null or empty values are left out of the string altogether.
            if (entry.getValue() == null || entry.getValue().length() <= 0) {
                continue;
            }
            // One named key is always excluded from the signed text.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 153).equals(entry.getKey())){
                continue;
            }
            // Each kept entry is written as key, separator, value and terminator, in sorted key
            // order.
            sb.append(entry.getKey()).append(HexDecryptUtils.decrypt(new byte[]{}, 136)).append(entry.getValue()).append(HexDecryptUtils.decrypt(new byte[]{}, 202));
        }
        // After the entries comes a fixed marker, then the app key, so the hash depends on the app
        // key as well as the parameters.
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 145));
        sb.append(DeviceInfo.getAppKey());
        String sign = HashUtils.hash(sb.toString());
        // Upper-cased so the signature has one letter case.
        return sign.toUpperCase();
    }

}
