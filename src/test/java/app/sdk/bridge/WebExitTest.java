package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvebex.UnityGameActivity;
import com.mivirex.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.welrilio.ExitPromptActivity;
import com.yh.sgdhc.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;

import ad.netcity.report.PrefsHelper;
import app.sdk.cache.launch.model.EmptyAppMarker;
import app.sdk.init.AppHolder;

/** Web pages, their JS answers, server notices and the exit prompt, driven as the game calls the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebExitTest {

    private HttpServer server;
    private String notices = "";
    private ActivityController<UnityGameActivity> game;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.getInstance().init(app, new Class[0]);
        PrefsHelper.initPrefs(app);
        EmptyAppMarker.instance = null;
        UnityPlayer.sentMessages.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = notices.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppHolder.getInstance().getConfig().values.put("page_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        game = Robolectric.buildActivity(UnityGameActivity.class).setup();
    }

    @After
    public void tearDown() {
        game.destroy();
        server.stop(0);
    }

    private ActivityController<WebViewActivity> openedPage() {
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private String lastMessage() {
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1).message;
    }

    @Test
    public void questionnairePageAnswersTheGame() throws Exception {
        game.get().openQuestionnaire("2");
        ActivityController<WebViewActivity> page = openedPage();
        WebView webView = page.get().findViewById(R.id.z66);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(":" + server.getAddress().getPort() + "/questionnaire?type=2"));

        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(webView).getJavascriptInterface("h11");
        bridge.showDescription("h226");
        assertEquals("true", lastMessage());
        int sent = UnityPlayer.sentMessages.size();
        page.pause();
        assertEquals(sent, UnityPlayer.sentMessages.size());
    }

    @Test
    public void pageLeftBeforeItAnswersTellsTheGameNotFinished() {
        game.get().openSurveyH5("s1");
        ActivityController<WebViewActivity> page = openedPage();
        page.pause();
        assertEquals("false", lastMessage());
    }

    @Test
    public void linkWithEmptyUrlSaysSoAndCloses() {
        game.get().openInnerUrl("");
        ActivityController<WebViewActivity> page = openedPage();
        assertEquals("h243", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
    }

    private static String notice(int rule) {
        return "{\"b237\":1,\"b159\":1,\"h27\":{\"h175\":[{\"b250\":\"n1\",\"b165\":\"Maintenance\",\"b140\":\"Back at noon\","
                + "\"h205\":\"5\",\"h242\":\"" + rule + "\",\"h244\":\"2\",\"b72\":\"n1\",\"b217\":\"5\"}]}}";
    }

    private Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void onceNoticeIsShownOnceAndNotAgain() throws Exception {
        notices = notice(1001);
        game.get().getGameNoticeConfig();
        Dialog dialog = awaitDialog();
        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.u29)).getText().toString());
        assertEquals("Back at noon", ((TextView) dialog.findViewById(R.id.jxe)).getText().toString());
        assertTrue(PrefsHelper.getBoolean(EmptyAppMarker.tag, "b8n1", false));
        dialog.findViewById(R.id.lrh).performClick();
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        game.get().getGameNoticeConfig();
        assertNull(awaitDialog());
    }

    @Test
    public void dailyNoticeIsShownAndTheDayKept() throws Exception {
        notices = notice(1002);
        game.get().getLoginNoticeConfig();
        assertTrue(awaitDialog().isShowing());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), PrefsHelper.getInt(EmptyAppMarker.tag, "b53n1", -1));
    }

    @Test
    public void exitPromptCancelledKeepsTheGameAndConfirmedLeavesIt() {
        game.get().onBackPressed();
        Intent prompt = shadowOf(game.get()).getNextStartedActivity();
        ExitPromptActivity cancelled = Robolectric.buildActivity(ExitPromptActivity.class, prompt).setup().get();
        cancelled.findViewById(R.id.z6b).performClick();
        assertTrue(cancelled.isFinishing());
        assertFalse(game.get().isFinishing());

        assertTrue(game.get().isSupportExit());
        game.get().openExitGame();
        ExitPromptActivity confirmed = Robolectric.buildActivity(ExitPromptActivity.class, shadowOf(game.get()).getNextStartedActivity()).setup().get();
        confirmed.findViewById(R.id.psr).performClick();
        assertTrue(confirmed.isFinishing());
        assertTrue(game.get().isFinishing());
    }
}
