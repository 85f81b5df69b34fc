// Stand-in for the Umeng analytics agent: records (and prints) each event, page, profile and error call it is given, in order.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** One line per call: "name arguments...". */
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        calls.add(line.toString());
        System.out.println("umeng " + line);
    }

    public static void onEventObject(Context context, String event, Map<String, Object> params) {
        record("onEventObject", event, params);
    }

    public static void onEventValue(Context context, String event, Map<String, String> params, int value) {
        record("onEventValue", event, params, value);
    }

    public static void onProfileSignIn(String uid) {
        record("onProfileSignIn", uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        record("onProfileSignIn", provider, uid);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getName());
    }

    public static void onPageStart(String page) {
        record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", page);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("setFirstLaunchEvent", events);
    }

    public static void reportError(Context context, String error) {
        record("reportError", error);
    }
}
