/*
 * Drives the game activity the way the game does and checks what follows. It covers web pages
 * opened in WebViewActivity with their URLs and JavaScript bridge answers, server notices shown as
 * dialogs and remembered in preferences, and the two exit paths. Each test starts from a freshly
 * started PagesServer with no pages, an empty UnityPlayer message list and no NoticeManager, then
 * builds and resumes the game activity. Answers come back as UnityPlayer messages, dialogs, toasts
 * or started activities.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvebex.PagesServer;
import com.dorvebex.UnityGameActivity;
import com.milelia.PopupActivity;
import com.mivirex.WebViewActivity;
import com.unity3d.player.UnityPlayer;
import com.welrilio.ExitPromptActivity;
import com.yh.sgdhc.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import ad.netcity.report.PrefsHelper;
import app.cache.net.page.LifecycleHelper;
import app.sdk.cache.launch.model.NoticeManager;
import app.sdk.init.AppHolder;

/** Web pages, their JS answers, server notices and the exit prompt, driven as the game calls the activity. */
@RunWith(RobolectricTestRunner.class)
public class WebExitTest {

    private ActivityController<UnityGameActivity> game;

    @Before
    public void setUp() {
        // Dropping the shared NoticeManager makes the next notice request build a new one, so
        // nothing an earlier test left in it carries over.
        NoticeManager.instance = null;
        UnityPlayer.sentMessages.clear();
        // Pages are cleared before start so each test serves only what it puts into
        // PagesServer.pages.
        PagesServer.pages.clear();
        PagesServer.start();
        game = Robolectric.buildActivity(UnityGameActivity.class).setup();
    }

    @After
    public void tearDown() {
        game.destroy();
    }

    private ActivityController<WebViewActivity> openedPage() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next page
        // the game started.
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private String lastMessage() {
        // Returns the newest message; this throws when nothing has been sent yet.
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1).message;
    }

    @Test
    public void questionnairePageAnswersTheGame() throws Exception {
        game.get().openQuestionnaire("2");
        ActivityController<WebViewActivity> page = openedPage();
        WebView webView = page.get().findViewById(R.id.z66);
        // The page URL is the configured page_url with the page path and its type appended.
        assertEquals(AppHolder.getInstance().getConfig().get("page_url", "") + "questionnaire?type=2", shadowOf(webView).getLastLoadedUrl());

        // The page's JavaScript interface is registered under the name h11; calling it directly
        // acts as the page's script would.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(webView).getJavascriptInterface("h11");
        bridge.showDescription("h226");
        assertEquals("true", lastMessage());
        assertEquals(1, game.get().getQuestionResState());
        // Once the page has answered, pausing it sends nothing more, unlike the unanswered case
        // below.
        int sent = UnityPlayer.sentMessages.size();
        page.pause();
        assertEquals(sent, UnityPlayer.sentMessages.size());
    }

    @Test
    public void rankPageOpensAtThePagesServer() {
        game.get().openRank();
        WebView webView = openedPage().get().findViewById(R.id.z66);
        assertEquals(AppHolder.getInstance().getConfig().get("page_url", "") + "rank", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageLeftBeforeItAnswersTellsTheGameNotFinished() {
        game.get().openQuestionH5("q1");
        ActivityController<WebViewActivity> page = openedPage();
        page.pause();
        // Leaving without an answer sends a message that starts with the question id q1 and ends
        // in false, and the result state stays 0.
        assertEquals("q1h29false", lastMessage());
        assertEquals(0, game.get().getQuestionResState());
    }

    @Test
    public void linkWithEmptyUrlSaysSoAndCloses() {
        game.get().openInnerUrl("");
        ActivityController<WebViewActivity> page = openedPage();
        // An empty URL is refused with a toast, and the page finishes itself instead of loading.
        assertEquals("h243", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
    }

    /**
     * Notices are fetched off the main thread, so each of up to 100 rounds sleeps 20 ms of real
     * time and then runs the main looper 100 ms ahead. After about 2 s with no dialog it returns
     * null.
     */
    private Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void onceNoticeIsShownOnceAndNotAgain() throws Exception {
        PagesServer.pages.put("game_notice", PagesServer.notice("n1", 1001, "Maintenance", "Back at noon"));
        game.get().getGameNoticeConfig();
        Dialog dialog = awaitDialog();
        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.u29)).getText().toString());
        assertEquals("Back at noon", ((TextView) dialog.findViewById(R.id.jxe)).getText().toString());
        // The shown notice is stored as true under key b8 followed by its id n1, and the second
        // request below then shows nothing.
        assertTrue(PrefsHelper.getBoolean(NoticeManager.tag, "b8n1", false));
        dialog.findViewById(R.id.lrh).performClick();
        assertFalse(dialog.isShowing());

        // reset clears the latest dialog, so a null from awaitDialog means the second request
        // opened none.
        ShadowDialog.reset();
        game.get().getGameNoticeConfig();
        assertNull(awaitDialog());
    }

    @Test
    public void dailyNoticeIsShownAndTheDayKept() throws Exception {
        PagesServer.pages.put("login_notice", PagesServer.notice("n1", 1002, "Daily", "Today only"));
        game.get().getLoginNoticeConfig();
        assertTrue(awaitDialog().isShowing());
        // For this notice, the key b53 followed by the id holds today's day of the year.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), PrefsHelper.getInt(NoticeManager.tag, "b53n1", -1));
    }

    @Test
    public void backOpensChannelExitDialogAndCancelKeepsTheGame() {
        game.get().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the channel exit dialog cancels; idling the main looper lets the
        // dismissal run before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.get().isFinishing());

        assertTrue(game.get().isSupportExit());
    }

    @Test
    public void exitPromptWithoutChannelExitCancelledOrConfirmed() {
        Runnable channelExit = LifecycleHelper.getInstance().openExitGameCallback;
        // With no channel exit callback, openExitGame starts ExitPromptActivity instead; the
        // finally block puts the callback back for later tests.
        LifecycleHelper.getInstance().openExitGameCallback = null;
        try {
            game.get().openExitGame();
            Intent prompt = shadowOf(game.get()).getNextStartedActivity();
            ExitPromptActivity cancelled = Robolectric.buildActivity(ExitPromptActivity.class, prompt).setup().get();
            // z6b closes only the prompt; psr below closes the prompt and also finishes the game.
            cancelled.findViewById(R.id.z6b).performClick();
            assertTrue(cancelled.isFinishing());
            assertFalse(game.get().isFinishing());

            game.get().openExitGame();
            ExitPromptActivity confirmed = Robolectric.buildActivity(ExitPromptActivity.class, shadowOf(game.get()).getNextStartedActivity()).setup().get();
            confirmed.findViewById(R.id.psr).performClick();
            assertTrue(confirmed.isFinishing());
            assertTrue(game.get().isFinishing());
        } finally {
            LifecycleHelper.getInstance().openExitGameCallback = channelExit;
        }
    }

    @Test
    public void activityNoticeShowsServerTextAtTopUntilTapped() throws Exception {
        PagesServer.pages.put("activity_notice", "Double rewards today");
        game.get().openActivityNotice();
        Intent intent = null;
        // The popup starts only after the server answer arrives on another thread, so the intent
        // is polled for up to about 2 s.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(20);
            intent = shadowOf(game.get()).getNextStartedActivity();
        }
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        assertEquals("Double rewards today", ((TextView) popup.findViewById(R.id.son)).getText().toString());
        // Tapping jsv dismisses the popup by finishing its activity.
        popup.findViewById(R.id.jsv).performClick();
        assertTrue(popup.isFinishing());
    }
}
