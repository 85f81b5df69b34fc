/*
 * Calls the game activity's analytics entry points and checks where each report lands. It looks at
 * recorded UMGameAgent and MobclickAgent calls, the modules AnalyticsManager holds, the
 * EventReporter queue, batches uploaded to TrackServer, and play time kept in PrefsStore. setUp
 * builds the activity before clearing the recorded calls, so anything the activity reports while
 * starting is not counted. awaitUpload reads TrackServer's uploads as they arrive, and modules
 * reaches the manager's listener list by reflection.
 */
package com.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvebex.TrackServer;
import com.dorvebex.UnityGameActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.netcity.report.PrefsStore;
import app.analytics.db.EventReporter;
import app.cache.data.AnalyticsManager;
import app.cache.data.ModuleListener;
import app.sdk.init.AppHolder;
import app.sdk.track.core.config.Tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private UnityGameActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        TrackServer.start();
        // Clearing after start keeps uploads from earlier tests out of awaitUpload.
        TrackServer.uploads.clear();
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
    }

    @Test
    public void payReachesTheUmengPluginAndTheManagersModules() throws Exception {
        List<String> modulePays = new ArrayList<>();
        // Adding to the list that modules returns registers the recording module with the manager
        // itself.
        modules().add(new RecordingModule(modulePays));

        activity.TJPay(6.0, 60.0, 1);

        // On the game agent the source 1 shows up as 21, while the module below gets 1 as passed.
        assertTrue(UMGameAgent.calls.contains("pay 6.0 60.0 21"));
        assertEquals("[6.0 60.0 1]", modulePays.toString());
    }

    @Test
    public void customEventWithMapReachesUmengAndTheTrackingServer() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("coins", "30");

        activity.TJCustomEvent("shop_open", map);

        assertTrue(MobclickAgent.calls.contains("onEventObject shop_open {coins=30}"));
        // The map also reaches the tracking server as a JSON field.
        assertNotNull(awaitUpload("\"coins\":\"30\""));
    }

    @Test
    public void abTestActionReachesUmeng() {
        activity.reportAbTestAction("plan_b");

        assertTrue(MobclickAgent.calls.contains("onEventObject reportAbTestAction {reportAbTestAction=plan_b}"));
    }

    @Test
    public void customEventWithEmptyJsonIsSentWithoutParameters() {
        activity.TJEventValue("daily_gift", "{}", -1);

        // An empty JSON object is sent as no parameters, seen as null in the recorded call.
        assertTrue(MobclickAgent.calls.contains("onEventObject daily_gift null"));
    }

    @Test
    public void levelStartAndFailReachUmengGameAgent() {
        activity.startLevel("3");
        activity.failLevel("3", "boss");
        // Idling lets anything these calls posted to the main thread run before the order is
        // checked.
        ShadowLooper.idleMainLooper();

        assertTrue(UMGameAgent.calls.indexOf("startLevel 3") >= 0);
        assertTrue(UMGameAgent.calls.indexOf("startLevel 3") < UMGameAgent.calls.indexOf("failLevel 3"));
    }

    @Test
    public void trackedEventIsDroppedWhileTheSwitchIsOff() {
        AppHolder.getInstance().getConfig().values.put("track_switch", "0");
        // initConfig rereads track_switch, so the change takes effect only after it; the switch is
        // set back to 1 at the end.
        Tracker.getInstance().initConfig();
        int before = EventReporter.getInstance().getCount();

        activity.kafkaReport(1, "second");

        // The count must not grow while the switch is off.
        assertTrue(EventReporter.getInstance().getCount() <= before);
        AppHolder.getInstance().getConfig().values.put("track_switch", "1");
        Tracker.getInstance().initConfig();
    }

    @Test
    public void queuedEventsGoToTheServerAsOneBatchWithCommonFields() throws Exception {
        for (int i = 0; i < 30; i++) {
            activity.kafkaReport(1, "level_" + i);
        }

        // An upload carries the field h157 as native_report, and a count below 30 afterwards shows
        // that queued events were sent.
        assertNotNull(awaitUpload("\"h157\":\"native_report\""));
        assertTrue(EventReporter.getInstance().getCount() < 30);
    }

    @Test
    public void gameSideHelperSendsItsEventToUmeng() {
        HashMap<String, String> map = new HashMap<>();
        map.put("slot", "2");

        EventTracker.trackEventWithMap("open_bag", map);

        assertTrue(MobclickAgent.calls.contains("onEventObject open_bag {slot=2}"));
    }

    @Test
    public void playTimeBetweenResumeAndPauseIsStored() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        long before = PrefsStore.getLong("h220", 0L);

        // Advancing the main looper 5 s moves the clock the activity measures play time with, so
        // the value kept under h220 grows by at least 5 on pause.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        controller.pause();

        assertTrue(PrefsStore.getLong("h220", 0L) >= before + 5);
    }

    @Test
    public void javaCrashLogIsReportedToUmengThroughTheCrashClient() {
        // Calling the installed default handler directly feeds it a Java crash without ending the
        // test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        assertTrue(MobclickAgent.calls.contains("reportError java"));
    }

    private static String awaitUpload(String part) throws InterruptedException {
        // Each poll waits up to 5 s. Uploads without part are skipped, and null comes back once 5
        // s pass with no upload.
        for (String upload; (upload = TrackServer.uploads.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (upload.contains(part)) {
                return upload;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<ModuleListener> modules() throws Exception {
        // Reflection reads the private listeners field of the AnalyticsManager singleton.
        Field field = AnalyticsManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<ModuleListener>) field.get(AnalyticsManager.getInstance());
    }

    /**
     * Records only the three-argument pay as "money coin source"; init returns true and every
     * other callback does nothing.
     */
    private static class RecordingModule extends ModuleListener {
        private final List<String> pays;

        RecordingModule(List<String> pays) {
            this.pays = pays;
        }

        @Override
        public boolean init(Context context) {
            return true;
        }

        @Override
        public void pay(double money, double coin, int source) {
            pays.add(money + " " + coin + " " + source);
        }

        @Override
        public void pay(double money, String item, int number, double price, int source) {
        }

        @Override
        public void event(Context context, String eventId, HashMap<String, String> params) {
        }

        @Override
        public void event(Context context, String eventId, String label) {
        }

        @Override
        public void event(Context context, String eventId) {
        }

        @Override
        public void onResume(Activity activity) {
        }

        @Override
        public void onPause(Activity activity) {
        }

        @Override
        public void onCreate(Activity act) {
        }

        @Override
        public void onDestroy(Activity activity) {
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    }
}
