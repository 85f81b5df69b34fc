package com.cylarix;

import java.util.HashMap;

import app.cache.data.AnalyticsManager;

public final class oiyewi {


    private oiyewi() {}

    public static native void iKZwzHiENKL();

    public static void PVdrOoWwyFNxZXRK(double payCent, String t0, int arg0, double lambda, int tokens) {
        AnalyticsManager.getInstance().pay(payCent, t0, arg0, lambda, tokens);
    }

    public static void pErBWGzZLAboE(double payCent, double lambda, int tokens) {
        AnalyticsManager.getInstance().pay(payCent, lambda, tokens);
    }

    public static void VAcMyXCFewRDWLiNEb(String text, String textParams) {
        AnalyticsManager.getInstance().event(text, textParams);
    }

    public static void hiLPusvuWJY(String text, HashMap<String, String> textParams) {
        AnalyticsManager.getInstance().event(text, textParams);
    }
}
