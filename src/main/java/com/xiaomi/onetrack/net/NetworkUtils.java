/*
 * Answers whether the device is online by asking ConnectivityManager for the active network's
 * capabilities and sorting them into a NetType. isNetworkConnected is getNetworkType on the app
 * context, treating anything but NONE as online.
 */
package com.xiaomi.onetrack.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.xiaomi.onetrack.app.AppContext;

/**
 * Whether the device is online and over which kind of network.
 */
public class NetworkUtils {
    /** Kinds of network. */
    public enum NetType {
        NONE, WIFI, MOBILE, ETHERNET, UNKNOWN
    }

    public static boolean isNetworkConnected() {
        return getNetworkType(AppContext.getContext()) != NetType.NONE;
    }

    public static NetType getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // With no active network the capabilities come back null, which counts as offline.
            if (capabilities == null) {
                return NetType.NONE;
            }
            // Transports are tested in the order Wi-Fi, cellular, Ethernet, so a network reporting
            // both Wi-Fi and cellular gives WIFI.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetType.WIFI;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetType.MOBILE;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return NetType.ETHERNET;
            }
            // A connected network on another transport, such as Bluetooth, gives UNKNOWN, which
            // isNetworkConnected still treats as online.
            return NetType.UNKNOWN;
        } catch (Exception e) {
            // Any failure, such as a SecurityException from a missing permission, is reported as
            // NONE.
            return NetType.NONE;
        }
    }
}
