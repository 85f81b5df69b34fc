/*
 * Records ad impressions in static state: a timestamp of the latest display, and a per-type
 * counter. The counter is updated and read under the class lock.
 */
package ads.sdk.unit.track.show;

import java.util.HashMap;

import ads.base.AdConfig;

/**
 * 记下广告的展示: 最近一次展示的时间, 以及每种广告类型展示的次数.
 */
public class AdShowTracker {

    /**
     * Set by markShown; it stays 0 until the first call.
     */
    private static long lastShowTime;

    private static final HashMap<String, Integer> showCounts = new HashMap<>();

    public static void markShown() {
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * A null config is ignored. Each call adds one to the count for config.getType(), starting at
     * 1 for a type not seen before.
     */
    public static synchronized void recordShow(AdConfig config) {
        if (config == null) {
            return;
        }
        Integer count = showCounts.get(config.getType());
        showCounts.put(config.getType(), count == null ? 1 : count + 1);
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Returns 0 for a type that was never recorded.
     */
    public static synchronized int getShowCount(String type) {
        Integer count = showCounts.get(type);
        return count == null ? 0 : count;
    }
}
