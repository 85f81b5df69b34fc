/*
 * Sends a named event to the analytics facade with AppHolder's context.
 */
package app.sdk.init;

import com.alvatra.analytics.AnalyticsFacade;

/**
 * 应用层的埋点入口.
 */
public class AppEvents {

    public static void logEvent(String event) {
        AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(), event);
    }
}
