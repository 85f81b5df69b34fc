package com.xiaomi.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.app.ReceiverRegistrar;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventUploader;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.util.ExtraProvider;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * OneTrack's front: created once with the app's Configuration, it starts the pipeline and tracks events.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";

    /** The two parts a stored event must hold (EventMessage.isValid): the common fields and the caller's. */
    private static final String KEY_HEADER = HexDecryptUtils.decrypt(new byte[]{}, 186);

    private static final String KEY_BODY = HexDecryptUtils.decrypt(new byte[]{}, 90);

    private static volatile OneTrack instance;

    private final Configuration configuration;

    private final ExtraProvider extraProvider;

    private volatile IEventHook eventHook;

    /** Tells which events are recommendation events (they carry the advertising id abroad). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    /** Where the app runs OneTrack. */
    public enum Mode {
        APP, PLUGIN, SDK;

        public String getType() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        this.extraProvider = new ExtraProvider(null);
        AppContext.init(context, configuration);
        EventCache.init(context);
        EventStore.initialize(context);
        ReceiverRegistrar.initialize(context);
        EventUploader.getInstance();
        ConfigManager.fetchConfigAsync();
    }

    /** Creates OneTrack once and starts its stores, receivers, uploader and config fetch. */
    public static OneTrack createInstance(Context context, Configuration configuration) {
        if (instance == null) {
            synchronized (OneTrack.class) {
                if (instance == null) {
                    instance = new OneTrack(context, configuration);
                }
            }
        }
        return instance;
    }

    /** The configuration OneTrack was created with, or null before. */
    public static Configuration getConfiguration() {
        return instance == null ? null : instance.configuration;
    }

    public void setEventHook(IEventHook eventHook) {
        this.eventHook = eventHook;
    }

    /** Builds the event with its common fields and the given params and hands it to the event cache. */
    public void track(String eventName, Map<String, Object> params) {
        try {
            EventCache.getInstance().submitInsert(buildEvent(eventName, params));
        } catch (Exception e) {
            Logger.error(TAG, "track failed: " + eventName, e);
        }
    }

    /** The event as the cache stores it: the common fields and the params, with the event's priority. */
    EventMessage buildEvent(String eventName, Map<String, Object> params) throws JSONException {
        JSONObject data = new JSONObject();
        data.put(KEY_HEADER, EventMessage.buildEvent(eventName, configuration, eventHook, extraProvider, false, false));
        data.put(KEY_BODY, params == null ? new JSONObject() : new JSONObject(params));
        return new TrackEvent(eventName, AppContext.getContext().getPackageName(), configuration.getAppId(), data.toString());
    }
}
