/*
 * Passes a boolean result to one registered callback through a shared instance that is created
 * lazily.
 */
package app.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ResponseDispatcher {
    public ResponseCallback callback;

    public static ResponseDispatcher instance;

    public ResponseDispatcher() {
        Base64DecryptUtils.decrypt(new byte[0], 90);
        this.callback = null;
    }

    public static ResponseDispatcher getInstance() {
        if (instance == null)
            instance = new ResponseDispatcher();
        return instance;
    }

    /**
     * setCallback must have been given a non-null callback first, because the result goes straight
     * to it.
     */
    public void notifyResult(boolean result) {
        this.callback.onResponse(result);
    }

    /**
     * Only one callback is kept, and each call replaces the previous one.
     */
    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public static interface ResponseCallback {
        void onResponse(boolean result);
    }
}
