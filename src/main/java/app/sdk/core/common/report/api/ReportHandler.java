package app.sdk.core.common.report.api;

import android.content.Context;

import java.util.HashMap;

/**
 * Reports an event with its parameters; it is the lookup key of CacheRegistryHolder.reportHandler.
 */
public interface ReportHandler {
    void report(Context context, String event, HashMap<String, String> params);
}
