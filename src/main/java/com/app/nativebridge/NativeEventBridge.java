/*
 * Forwards events to native code or to NativeReporter, unless a flag read from the AppHolder
 * config matches a decoded value.
 */
package com.app.nativebridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.util.sdk.bridge.NativeReporter;
import app.sdk.init.AppHolder;

public class NativeEventBridge {
    public static void sendNativeEvent(int target, String message) {
        try {
            // The call goes ahead when there is no config or the config value differs from the
            // decoded string, and in either case only once AppHolder reports ready.
            if ((AppHolder.getInstance().getConfig() == null || !AppHolder.getInstance().getConfig().get(HexDecryptUtils.decrypt(new byte[]{}, 67), "").equals(Base64DecryptUtils.decrypt(new byte[]{}, 149))) && AppHolder.getInstance().isReady()) {
                zsCNIyXXiPGrjZIcBty(target, message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sendIfAllowed(int psid, String args) {
        // Unlike sendNativeEvent, this checks no readiness and catches nothing, so a failure in
        // the config or the reporter reaches the caller.
        if (AppHolder.getInstance().getConfig() == null || !AppHolder.getInstance().getConfig().get(HexDecryptUtils.decrypt(new byte[]{}, 83), "").equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
            NativeReporter.getInstance().send(args);
        }
    }

    // Implemented in the native library.
    public static native void zsCNIyXXiPGrjZIcBty(int target, String message);
}
