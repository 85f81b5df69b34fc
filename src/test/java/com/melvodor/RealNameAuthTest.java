package com.melvodor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.dorvebex.RealNameServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ad.netcity.report.PrefsStore;
import app.sdk.init.AppHolder;

/** The real-name check against the local stand-in of the real-name server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealNameAuthTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        PrefsStore.init(app);
        PrefsStore.clear();
        AppHolder.getInstance().init(app, new Class[0]);
        RealNameAuthManager.inited = false;
        RealNameServer.start();
    }

    @Test
    public void realNameRequiredAsksTheServerAndKeepsTokenAndAge() throws Exception {
        AppHolder.getInstance().getConfig().values.put("real_name_required", "1");
        int before = RealNameServer.requests.get();
        new RealNameAuthManager().init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 200 && PrefsStore.getInt("b122", 0) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(before + 1, RealNameServer.requests.get());
        assertEquals(20, PrefsStore.getInt("b122", 0));
        assertEquals("token" + (before + 1), PrefsStore.getString("b90", ""));
    }

    @Test
    public void loginRequiredOpensTheLoginScreenInstead() {
        AppHolder.getInstance().getConfig().values.put("login_required", "1");
        int before = RealNameServer.requests.get();
        new RealNameAuthManager().init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.login.LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(before, RealNameServer.requests.get());
    }
}
