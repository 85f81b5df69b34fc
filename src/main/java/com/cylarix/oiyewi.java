/*
 * Static helpers that forward payment reports, in two argument shapes, and named events, with
 * either a string or a map of parameters, to the shared AnalyticsManager instance; one native
 * method sits beside them and the private constructor blocks instances.
 */
package com.cylarix;

import java.util.HashMap;

import app.cache.data.AnalyticsManager;

public final class oiyewi {


    private oiyewi() {}

    public static native void iKZwzHiENKL();

    public static void PVdrOoWwyFNxZXRK(double payCent, String item, int amount, double price, int tokens) {
        AnalyticsManager.getInstance().pay(payCent, item, amount, price, tokens);
    }

    public static void pErBWGzZLAboE(double payCent, double coin, int tokens) {
        AnalyticsManager.getInstance().pay(payCent, coin, tokens);
    }

    public static void VAcMyXCFewRDWLiNEb(String text, String textParams) {
        AnalyticsManager.getInstance().event(text, textParams);
    }

    public static void hiLPusvuWJY(String text, HashMap<String, String> textParams) {
        AnalyticsManager.getInstance().event(text, textParams);
    }
}
