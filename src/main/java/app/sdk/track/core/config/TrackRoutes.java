package app.sdk.track.core.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.db.EventReporter;
import app.sdk.core.core.store.ConfigStore;

/**
 * 上报路由: 哪些事件在拦截标记下仍放行 (track_allowed), 哪些立即上报 (track_realtime), 哪些单独上报 (track_direct).
 * 名单来自应用配置, 逗号分隔.
 */
public class TrackRoutes {

    private static final TrackRoutes instance = new TrackRoutes();

    private final List<String> allowed = new ArrayList<>();

    private final List<String> realtime = new ArrayList<>();

    private final List<String> direct = new ArrayList<>();

    public static TrackRoutes getInstance() {
        return instance;
    }

    public void init() {
        read("track_allowed", allowed);
        read("track_realtime", realtime);
        read("track_direct", direct);
    }

    private static void read(String key, List<String> into) {
        into.clear();
        String value = ConfigStore.getShared().readValue(key);
        if (!TextUtils.isEmpty(value)) {
            into.addAll(Arrays.asList(value.split(",")));
        }
    }

    /** Whether the event passes while the local block flag is set. */
    public boolean isAllowed(String trackName) {
        return allowed.contains(trackName);
    }

    /** Position of the event in the direct list, -1 when it is not there. */
    public int indexOf(String trackName) {
        return direct.indexOf(trackName);
    }

    /** Sends a direct-list event on its own, as given. */
    public void sendDirect(int index, String trackName, Map<String, Object> args) {
        EventReporter.getInstance().reportEvent(direct.get(index), args == null ? new HashMap<String, Object>() : args);
    }

    /** Whether the event is sent at once instead of queued. */
    public boolean isRealtime(String trackName) {
        return realtime.contains(trackName);
    }
}
