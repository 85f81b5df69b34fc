/*
 * Collects tracking events and uploads them as JSON by HTTP POST to the address read by start.
 * sendJson only queues. flush, usually fired by the task reset schedules, takes the queue under
 * the instance lock and uploads it; on failure it puts the batch back at the front. sendJsonDirect
 * and reportEvent skip the queue and upload a single event with no retry. All network work runs on
 * one executor thread, so uploads never overlap.
 */
package app.analytics.db;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.base.sys.log.Logger;
import app.sdk.core.core.store.ConfigStore;

/**
 * 事件队列与上报: 排队的事件成批 POST 到上报服务器 (应用配置 track_url), 每项为 {"event": 名称, "params": 参数}, 失败时留在队列中.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    /** Seconds between a reset and the next batch upload. */
    private static final long FLUSH_DELAY_SECONDS = 30L;

    private static final EventReporter instance = new EventReporter();

    /** Address of the tracking server; from the app config, tests may set it. */
    public volatile String serverUrl = "";

    /**
     * Each entry is {event name, params JSON}; guarded by the instance lock because callers and
     * the executor thread both use it.
     */
    private final List<String[]> queue = new ArrayList<>();

    /**
     * A single daemon thread: uploads run one after another and do not keep the process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Only the latest scheduled flush is kept, so reset can cancel it; read and written under the
     * instance lock.
     */
    private ScheduledFuture<?> pendingFlush;

    public static EventReporter getInstance() {
        return instance;
    }

    /** Reads the tracking server's address from the app config. */
    public void start(Context context) {
        // Until this runs the address is empty, every upload returns false, and queued events stay
        // queued.
        serverUrl = ConfigStore.getShared().readValue("track_url");
    }

    /** Queues one event's JSON for the next batch. */
    public synchronized void sendJson(String eventName, String json) {
        // The JSON is parsed only at upload time; if it does not parse, its batch's upload returns
        // false and flush requeues the batch.
        queue.add(new String[]{eventName, json});
    }

    /** Uploads one event's JSON at once. */
    public void sendJsonDirect(final String eventName, final String json) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<String[]> single = new ArrayList<>();
                single.add(new String[]{eventName, json});
                upload(single);
            }
        });
    }

    /** Uploads one event at once. */
    public void reportEvent(String eventName, Map<String, Object> args) {
        // Builds the params JSON from the map and uploads it through the same direct path.
        sendJsonDirect(eventName, new JSONObject(args).toString());
    }

    /** Number of queued events. */
    public synchronized int getCount() {
        return queue.size();
    }

    /** Uploads the queued events as one batch; they stay queued when the upload fails. */
    public void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<String[]> batch;
                // Copying and clearing under the lock lets sendJson keep queuing while the upload
                // runs without the lock.
                synchronized (EventReporter.this) {
                    batch = new ArrayList<>(queue);
                    queue.clear();
                }
                // An empty batch sends nothing. A failed batch goes back ahead of events queued
                // meanwhile, so the original order is kept.
                if (!batch.isEmpty() && !upload(batch)) {
                    synchronized (EventReporter.this) {
                        queue.addAll(0, batch);
                    }
                }
            }
        });
    }

    /** Schedules the next batch upload FLUSH_DELAY_SECONDS from now. */
    public synchronized void reset() {
        // cancel(false) leaves a flush that is already running alone; each call moves the next
        // upload to 30 seconds from now.
        if (pendingFlush != null) {
            pendingFlush.cancel(false);
        }
        pendingFlush = executor.schedule(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        }, FLUSH_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    private boolean upload(List<String[]> events) {
        // Read once into a local, so one upload uses a single address even if start changes it
        // meanwhile.
        String url = serverUrl;
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            // Body shape: [{"event":"level_end","params":{"lv":3}}], one item per event in queue
            // order.
            JSONArray body = new JSONArray();
            for (String[] event : events) {
                JSONObject item = new JSONObject();
                item.put("event", event[0]);
                item.put("params", new JSONObject(event[1]));
                body.put(item);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only a 2xx status counts as delivered; the 5-second connect and read timeouts bound
            // how long one upload holds the thread.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            // Any exception, including a params string that isn't JSON or a timeout, is logged and
            // reported as a failure.
            Logger.log(TAG, "upload failed: " + e);
            return false;
        }
    }
}
