package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.netcity.report.PrefsStore;
import app.sdk.init.AppHolder;

/** The real-name check against a local stand-in of the real-name server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RealNameAuthTest {

    private HttpServer server;

    private final CountDownLatch asked = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        PrefsStore.init(app);
        AppHolder.getInstance().init(app, new Class[0]);
        RealNameAuthManager.inited = false;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the real-name server's answer under the keys the code reads: state, token, age
            byte[] body = "{\"h9\":\"h64\",\"b209\":\"token1\",\"h207\":20}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            asked.countDown();
        });
        server.start();
        AppHolder.getInstance().getConfig().values.put("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void realNameRequiredAsksTheServerAndKeepsTokenAndAge() throws Exception {
        AppHolder.getInstance().getConfig().values.put("real_name_required", "1");
        new RealNameAuthManager().init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && PrefsStore.getInt("b122", 0) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(20, PrefsStore.getInt("b122", 0));
        assertEquals("token1", PrefsStore.getString("b90", ""));
    }

    @Test
    public void loginRequiredOpensTheLoginScreenInstead() {
        AppHolder.getInstance().getConfig().values.put("login_required", "1");
        new RealNameAuthManager().init(RuntimeEnvironment.getApplication());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.login.LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, asked.getCount());
    }
}
