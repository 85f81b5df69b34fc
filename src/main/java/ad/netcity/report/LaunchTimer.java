/*
 * Keeps one first-launch timestamp in PrefsStore and measures whole seconds since then;
 * elapsedSeconds gives 0 until init has stored the time.
 */
package ad.netcity.report;

/**
 * 记录首次启动时间 (存于 PrefsStore), 给出自首次启动以来的秒数.
 */
public final class LaunchTimer {

    private static final String KEY_FIRST_LAUNCH = "first_launch_time";

    private static final LaunchTimer instance = new LaunchTimer();

    private LaunchTimer() {
    }

    public static LaunchTimer firstLaunchTime() {
        return instance;
    }

    public void init() {
        // Zero doubles as unset, so only the first init call writes the time.
        if (PrefsStore.getLong(KEY_FIRST_LAUNCH, 0L) == 0L) {
            PrefsStore.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
    }

    public int elapsedSeconds() {
        long first = PrefsStore.getLong(KEY_FIRST_LAUNCH, 0L);
        return first == 0L ? 0 : (int) ((System.currentTimeMillis() - first) / 1000L);
    }
}
