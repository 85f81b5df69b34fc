/*
 * Sends analytics events through AnalyticsFacade for the application held by AppHolder, in three
 * variants. trackEvent picks one event name that gets four parameters, each read from ConfigHelper
 * under a decoded key. trackEventWithParams converts an object map to strings before sending, and
 * trackEventWithMap forwards a ready map. Each method catches every Throwable and prints it, so
 * tracking failures never reach the caller.
 */
package com.app.analytics;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.alvatra.analytics.AnalyticsFacade;

import java.util.HashMap;
import java.util.Map;

import app.sdk.init.AppHolder;

public final class EventTracker {
    private static boolean enabled;

    public static void readEnabled() {
        boolean current = enabled;
    }

    private EventTracker() {
    }

    public static void trackEvent(String event) {
        HashMap<String, String> params;
        try {
            // Only an event equal to this decoded name is sent with parameters; every other name,
            // including null when the decoded value is not null, is sent bare and the method
            // returns.
            if (!TextUtils.equals(event, HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                AnalyticsFacade.getInstance().event(AppHolder.getInstance().getApplication(), event);
                return;
            }
            // The map is built only on the parameterised path, so the bare path allocates nothing.
            params = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // A failure while filling any parameter drops the whole event.
        String firstKey = Base64DecryptUtils.decrypt(new byte[]{}, 146);
        // Keys and values come from separate decoded strings: the key names the parameter, and the
        // other string is the ConfigHelper lookup whose result is stored under it.
        try {
            params.put(firstKey, ConfigHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 192)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String secondKey = HexDecryptUtils.decrypt(new byte[]{}, 20);
        try {
            params.put(secondKey, ConfigHelper.getValue(HexDecryptUtils.decrypt(new byte[]{}, 212)));
        } catch (Throwable e2) {
            e2.printStackTrace();
            return;
        }
        String thirdKey = HexDecryptUtils.decrypt(new byte[]{}, 233);
        try {
            params.put(thirdKey, ConfigHelper.getValue(HexDecryptUtils.decrypt(new byte[]{}, 16)));
        } catch (Throwable e3) {
            e3.printStackTrace();
            return;
        }
        String fourthKey = Base64DecryptUtils.decrypt(new byte[]{}, 239);
        try {
            params.put(fourthKey, ConfigHelper.getValue(HexDecryptUtils.decrypt(new byte[]{}, 2)));
            // The event is sent only after all four puts have succeeded; an earlier failure
            // returns before this line.
            AnalyticsFacade.getInstance().event(AppHolder.getInstance().getApplication(), event, params);
        } catch (Throwable e4) {
            e4.printStackTrace();
        }
    }

    public static void trackEventWithParams(String event, Map<String, Object> paramsObj) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // A null map still sends the event, with an empty parameter map.
            if (paramsObj != null) {
                for (String key : paramsObj.keySet()) {
                    // String concatenation turns every value into text, so an Integer 5 becomes
                    // "5" and a null value becomes the text "null" rather than being dropped.
                    params.put(key, "" + paramsObj.get(key));
                }
            }
            AnalyticsFacade.getInstance().event(AppHolder.getInstance().getApplication(), event, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's map is passed through as is, with no copy or conversion.
     */
    public static void trackEventWithMap(String event, HashMap<String, String> params) {
        try {
            AnalyticsFacade.getInstance().event(AppHolder.getInstance().getApplication(), event, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
