package app.sdk.track.core.config;

import java.util.HashMap;
import java.util.Map;

import ad.netcity.report.ServerClock;

/**
 * 本次运行的上报数据: 开始时间、累计停留时间, 以及每个事件都带的这两项.
 */
public class RunStats {

    private static final RunStats instance = new RunStats();

    private long startTime;

    private long duration;

    public static RunStats getInstance() {
        return instance;
    }

    /** Marks the start of this run. */
    public void markStart() {
        startTime = ServerClock.getInstance().now().getTime();
        duration = 0L;
    }

    /** Adds this run's start time and time on screen so far to the event. */
    public void addRunFields(String trackName, Map<String, Object> args) {
        args.put("run_start", startTime);
        args.put("run_duration", duration);
    }

    /** Adds milliseconds spent on screen. */
    public void addDuration(int milliseconds) {
        duration += milliseconds;
    }

    /** The fields of a typed action event. */
    public HashMap<String, Object> buildMap(int type, String action, String id) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", type);
        args.put("action", action);
        args.put("id", id);
        return args;
    }
}
