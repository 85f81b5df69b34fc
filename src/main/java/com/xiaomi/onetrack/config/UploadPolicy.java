/*
 * Static checks that gate tracking and uploading, plus a per-command timeout and a shared
 * cache-empty flag. Tracking needs only a network connection. Uploading needs the first two ids
 * from IdentityProvider to be non-empty and ConfigUtils not to report this class's tag as
 * disabled.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.IdentityProvider;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.ConfigUtils;

public class UploadPolicy {
    private static String TAG = Base64DecryptUtils.decrypt(new byte[]{-42, -22, -127, -56, 44, 118, -97, -116, -50, 68, -7, -9, -47}, 174);
    private static volatile boolean cacheEmpty = false;
    private static volatile boolean initialized = true;

    public static boolean isTrackingAllowed() {
        return NetworkUtils.isNetworkConnected();
    }

    public static boolean isUploadAllowed() {
        boolean allowed = false;
        try {
            String[] ids = IdentityProvider.getInstance().getIds();
            // An ids array shorter than two throws here; the catch leaves allowed false, so no
            // upload happens.
            boolean idAvailable = (TextUtils.isEmpty(ids[0]) || TextUtils.isEmpty(ids[1])) ? false : true;
            boolean disabled = ConfigUtils.isDisabled(TAG);
            if (idAvailable && !disabled) {
                allowed = true;
            }
        } catch (Exception e) {
            Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{12, 69, -110, -95, 88, -42, 11, 87, -102, -87, 75, 101, -95, 83, -75, -81, 102, -105, 96, -3, 14}, 167), e);
        }
        return allowed;
    }

    public static int getTimeout(int cmd) {
        if (Logger.TEST_MODE) {
            Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{83, -55, 14, 103, -38, 60, 26, -81, 52}, 219));
            return 0;
        } else {
            // Stays 60000 when the config map has no Integer under cmd + 1: a null value fails on
            // unboxing and another type fails the cast, and the catch swallows both. Test mode
            // returns 0 instead.
            int timeout = 60000;
            try {
                timeout = (Integer) ConfigManager.getConfigMap().get(cmd + 1);
            } catch (Exception e) {
            }
            Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{-46, 14, -13, -47, -2, 5, -38, -88, 127}, 136) + timeout);
            return timeout;
        }
    }

    /**
     * The flag is volatile and its accessors are synchronized on the class, so a reader sees the
     * latest write from any thread.
     */
    public static synchronized boolean isCacheEmpty() {
        return cacheEmpty;
    }

    public static synchronized void setCacheEmpty(boolean empty) {
        cacheEmpty = empty;
    }
}
