package app.cache.data.page;

import java.util.HashMap;

import app.sdk.init.AppHolder;
import app.sdk.track.core.config.Tracker;

/**
 * 把关键行为事件交给事件上报 (app.sdk.track.core.config.Tracker).
 */
public class KeyEventReporter {

    private static final KeyEventReporter instance = new KeyEventReporter();

    public static KeyEventReporter getInstance() {
        return instance;
    }

    /** Starts the event tracker. */
    public void init() {
        Tracker.getInstance().init(AppHolder.getInstance().getContext());
    }

    /** Sends one key behaviour event to the tracking server. */
    public void reportEvent(String eventId, HashMap<String, String> params) {
        Tracker.getInstance().reportEvent(eventId, new HashMap<String, Object>(params));
    }
}
