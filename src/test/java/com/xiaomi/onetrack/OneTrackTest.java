/*
 * Tests the OneTrack analytics parts against a local HttpServer that records each request path and
 * answers a fixed JSON body. The parts covered are building an event, fetching config at start,
 * keeping a config until it expires, due checks by priority, holding uploads back while a retry is
 * pending, decrypt failures and device facts without phone permission. Each test gets a new server
 * on a free port, and ServerConfig is pointed at it before OneTrack or AppContext is used. The
 * server is stopped after each test.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.cache.UploadRetryHandler;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneTrackTest {
    /** A kept general config under the placeholder names ConfigManager reads: timeouts 500 ms, 2 s, 60 s. */
    private static final String CONFIG = "{\"h113\":[{\"b241\":1,\"h204\":500},{\"b241\":2,\"h204\":2000},{\"b241\":3,\"h204\":60000}]}";

    private static final long DAY = 86400000L;

    /**
     * Server threads add to the list while the test thread reads it, hence a CopyOnWriteArrayList.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private HttpServer server;

    private Application app;

    private Configuration configuration;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"b110\":0}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The URL has no trailing slash; request paths such as "/track/config" are appended to it.
        ServerConfig.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
        configuration = new Configuration.Builder().setAppId("app1").setChannel("store").build();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void trackedEventHoldsItsPartsAndPriorityAndStartFetchesConfig() throws Exception {
        OneTrack track = OneTrack.createInstance(app, configuration);
        EventMessage event = track.buildEvent("level_up", Collections.singletonMap("level", 3));
        assertTrue(event.isValid());
        assertEquals("app1", event.getAppId());
        assertEquals(app.getPackageName(), event.getPackageName());
        assertEquals(1, event.getPriority());
        assertEquals(3, event.getData().getJSONObject("h90").getInt("level"));
        assertEquals("store", event.getData().getJSONObject("h186").getString(EventMessage.EventKeys.CHANNEL));
        // The config fetch happens asynchronously, so the test waits up to 50 rounds of 100 ms,
        // about 5 s, for the first request.
        for (int i = 0; i < 50 && requests.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Exactly one request arrived, the config fetch, and no event upload.
        assertEquals(Collections.singletonList("/track/config"), requests);
        List<String> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.broadcastReceiver.getClass().getSimpleName());
        }
        // containsAll is used, so other receivers registered at start do not break the check.
        assertTrue(receivers.containsAll(Arrays.asList("ActionReceiver", "CacheReceiver", "RetryReceiver")));
    }

    @Test
    public void keptConfigServesUntilItExpires() {
        AppContext.init(app, configuration);
        AppInfoUtil.setConfigJson(CONFIG);
        AppInfoUtil.setConfigExpireTime(System.currentTimeMillis() + DAY);
        // With the expiry one day ahead, the refresh sends no request and the timeouts come from
        // the kept CONFIG.
        ConfigManager.refreshIfNeeded();
        assertTrue(requests.isEmpty());
        assertEquals(500, UploadPolicy.getTimeout(0));
        assertEquals(60000, UploadPolicy.getTimeout(2));

        // Both refreshes below send a request: one after the expiry has passed, and one with the
        // expiry three days ahead. The one-day expiry above sent none. The server's reply leaves
        // the kept CONFIG unchanged.
        AppInfoUtil.setConfigExpireTime(System.currentTimeMillis() - 1);
        ConfigManager.refreshIfNeeded();
        AppInfoUtil.setConfigExpireTime(System.currentTimeMillis() + 3 * DAY);
        ConfigManager.refreshIfNeeded();
        assertEquals(2, requests.size());
        assertEquals(CONFIG, AppInfoUtil.getConfigJson());
    }

    @Test
    public void storedRecordIsDueByPriorityAndConfiguredTimeout() {
        AppContext.init(app, configuration);
        AppInfoUtil.setConfigJson(CONFIG);
        EventStore store = EventStore.getInstance();
        long now = System.currentTimeMillis();
        // The second argument is the record's time. Priority 0 is due at once. Priority 1 is not
        // due at 400 ms but is due at 500 ms, the first timeout in CONFIG. Priority 4 is not due
        // even after 30 days.
        assertTrue(store.isDue(now, now, 0));
        assertFalse(store.isDue(now, now - 400, 1));
        assertTrue(store.isDue(now, now - 500, 1));
        assertFalse(store.isDue(now, now - 30 * DAY, 4));
    }

    @Test
    public void pendingRetryHoldsBackScheduledUploads() {
        AppContext.init(app, configuration);
        HandlerThread thread = new HandlerThread("upload");
        thread.start();
        UploadRetryHandler handler = new UploadRetryHandler(thread.getLooper());
        // A pending message 1000, set 60 s ahead, counts as a pending retry, so schedule(2, false)
        // queues nothing. Once it is removed, the same call queues message 2.
        handler.sendEmptyMessageDelayed(1000, 60000);
        handler.schedule(2, false);
        assertFalse(handler.hasMessages(2));
        handler.removeMessages(1000);
        handler.schedule(2, false);
        assertTrue(handler.hasMessages(2));
        // quit stops the looper thread started for the handler.
        thread.quit();
    }

    @Test
    public void textThatDoesNotDecryptGivesNull() {
        // Base64 input that fails to decrypt and text that is not hex both give null instead of
        // throwing.
        assertNull(AesCipher.decryptFromBase64("AAAAAAAAAAAAAAAAAAAAAA", "0123456789abcdef"));
        assertNull(AesCipher.decryptFromHex("zz", "0123456789abcdef"));
    }

    @Test
    public void deviceFactsWithoutPhonePermission() {
        AppContext.init(app, configuration);
        // Without phone-state permission granted, the IMEI comes back as an empty string.
        assertEquals("", DeviceUtil.getImei(app));
        // 5,000,000,000 rounds to 5, while 750 stays 750.
        assertEquals(5, DeviceUtil.toBytesRounded(5_000_000_000L));
        assertEquals(750, DeviceUtil.toBytesRounded(750));
    }
}
