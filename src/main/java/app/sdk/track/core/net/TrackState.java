package app.sdk.track.core.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import ad.netcity.report.PrefsStore;
import app.analytics.db.EventReporter;
import app.sdk.core.core.store.ConfigStore;
import app.sdk.track.core.config.ParamCache;

/**
 * 上报的本地状态: 开关、会话、启动次数、当前页面、公共参数, 以及初始化前的事件.
 */
public class TrackState {

    private static final String KEY_LAUNCH_COUNT = "track_launch_count";

    private static final TrackState instance = new TrackState();

    /** Fields added to every event. */
    public final HashMap<String, Object> commonParams = new HashMap<>();

    private final HashMap<String, Object> params = new HashMap<>();

    private final List<Object[]> pending = new ArrayList<>();

    private int state = 1;

    public static TrackState getInstance() {
        return instance;
    }

    /** Reads the switch from the app config (track_switch, 1 when absent). */
    public void initConfig() {
        String value = ConfigStore.getShared().readValue("track_switch");
        state = value.isEmpty() ? 1 : Integer.parseInt(value);
    }

    /** Switch state; 0 means events are neither kept nor sent. */
    public int getState() {
        return state;
    }

    /** Starts a new session under a fresh id. */
    public void startSession(String name, int flag) {
        params.put(name, UUID.randomUUID().toString());
    }

    /** Counts this launch. */
    public void recordLaunch() {
        PrefsStore.putInt(KEY_LAUNCH_COUNT, PrefsStore.getInt(KEY_LAUNCH_COUNT, 0) + 1);
    }

    /** Keeps the parameters first given for an event, for later events of that name. */
    public void saveParams(String key, HashMap<String, String> settings) {
        ParamCache.getInstance().putIfAbsent(key, new HashMap<String, Object>(settings));
    }

    /** The parameters first saved for the event, empty when none. */
    public Map<String, Object> getEarliestParams(String trackName, int flag) {
        Map<String, Object> earliest = ParamCache.getInstance().get(trackName);
        return earliest == null ? new HashMap<String, Object>() : earliest;
    }

    /** Adds the common fields to an event that came before init and keeps it until flush. */
    public synchronized void keepPending(String trackName, Map<String, Object> args) {
        args.putAll(commonParams);
        pending.add(new Object[]{trackName, args});
    }

    /** Queues the events kept before init. */
    public synchronized void flush() {
        for (Object[] event : pending) {
            EventReporter.getInstance().sendJson((String) event[0], new JSONObject((Map) event[1]).toString());
        }
        pending.clear();
    }

    /** Remembers the page now shown. */
    public void markPage(String pageName) {
        params.put("page", pageName);
    }

    /** Notes the app start time. */
    public void onCreate() {
        params.put("app_start", System.currentTimeMillis());
    }

    public void setCommonParams(Map<String, Object> args) {
        commonParams.putAll(args);
    }

    /** A session value by name, else the default. */
    public Object getParam(String key, Object defaultValue) {
        Object value = params.get(key);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }
}
