/*
 * Makes the game activity's server calls against a GameServerStub and checks what comes back. That
 * includes messages sent to the game through UnityPlayer and values the activity then holds. It
 * also checks the requests the server recorded, each as the call name followed by its JSON body.
 * open builds and resumes the activity, lets its startup posts run and clears their messages
 * before starting the server, so each test sees only its own traffic.
 */
package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.CdKeyDialog;
import app.config.remote2.ConfigStore;
import com.yh.sgdhc.mi.R;

/** The hub's calls that the game's server answers, as the game makes them on the game activity. */
@RunWith(RobolectricTestRunner.class)
public class GameServerCallsTest {

    private ActivityController<UnityGameActivity> controller;

    private UnityGameActivity activity;

    private GameServerStub server;

    @Before
    public void open() throws Exception {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        // Startup posts run here so their messages are cleared next and not taken for answers.
        ShadowLooper.idleMainLooper();
        UnityPlayer.sentMessages.clear();
        server = new GameServerStub().start();
    }

    @After
    public void close() {
        controller.destroy();
        server.stop();
    }

    /** Runs the main looper until done holds (answers come back from the network threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about 5 s, before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Whether the game has been sent text (other answers, such as the splash's, may come between). */
    private static boolean sent(String text) {
        // The list is walked under its own lock, since network threads add answers while the test
        // reads.
        synchronized (UnityPlayer.sentMessages) {
            for (UnityPlayer.Message m : UnityPlayer.sentMessages) {
                if (m.message.equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cdKeyIsAcceptedOnceThenRefused() throws Exception {
        server.cdKeys.add("K1");
        activity.useCDKey("K1");
        // The first use answers with a leading 0; the second answers with a leading 1 and the
        // server's refusal text appended.
        waitFor(() -> sent("0b27K1h124"));
        activity.useCDKey("K1");
        waitFor(() -> sent("1b27K1h124unknown or used key"));
    }

    @Test
    public void emptyCdKeyInTheDialogOnlyToasts() {
        // the dialog looks up the inflater under a hidden service name; this context answers that name
        Context context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return "b211".equals(name) ? LayoutInflater.from(activity) : super.getSystemService(name);
            }
        };
        List<String> used = new ArrayList<>();
        CdKeyDialog dialog = new CdKeyDialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setOnCdKeyListener(used::add);
        dialog.show();
        // With the key field empty the button only toasts and the listener is not called; once
        // text is in, the listener gets it as typed.
        dialog.findViewById(R.id.s0n).performClick();
        assertEquals("h149", ShadowToast.getTextOfLatestToast());
        assertTrue(used.isEmpty());
        ((EditText) dialog.findViewById(R.id.hqy)).setText("K2");
        dialog.findViewById(R.id.s0n).performClick();
        assertEquals("K2", used.get(0));
    }

    @Test
    public void cashWithServerDownAnswersFailureCode() throws Exception {
        // The server is stopped first, so the request cannot reach it and the game is sent an
        // answer carrying -1.
        server.stop();
        activity.cashMoney(1, "token", "acc", 1f, 100);
        waitFor(() -> sent("b240-1b680"));
    }

    @Test
    public void wordFilterMasksTheServersWords() throws Exception {
        server.words.add("bad");
        // Before wordFilterUpdate fetches the server's words, the filter leaves the text as is.
        assertEquals("so bad", activity.wordFilter("so bad"));
        activity.wordFilterUpdate();
        // This polls wordFilter itself, since the new words take effect only once the update's
        // answer has been handled.
        waitFor(() -> activity.wordFilter("so bad").equals("so ***"));
    }

    @Test
    public void netCashAnswerReachesTheGame() throws Exception {
        server.answers.put("netcash", "{\"code\":0,\"value\":\"10\",\"userId\":\"u1\"}");
        activity.netCashGetUserInfo("u1", "r1");
        // The message holds the code 0, the value 10 and the user id u1 from the server's answer.
        waitFor(() -> sent("0b7710h92u1"));
        // requests.get(0) is the first request the server saw: the call name, a space, then the
        // JSON body carrying the request id.
        assertTrue(server.requests.get(0).startsWith("netcash {"));
        assertTrue(server.requests.get(0).contains("\"reqId\":\"r1\""));
    }

    @Test
    public void userDataAnswerReachesTheGameAndGivesTheBuyUserId() throws Exception {
        server.answers.put("userdata", "{\"orderId\":\"o2\",\"type\":1,\"err\":\"\",\"buyUserId\":\"buyer2\",\"buyChannel\":\"ch2\"}");
        activity.reportUserData("{\"level\":3}");
        waitFor(() -> sent("o2#h180#"));
        // Besides the message starting with the order id, the answer's buyUserId is kept for
        // getBuyUserId.
        assertEquals("buyer2", activity.getBuyUserId());
        assertTrue(server.requests.get(0).startsWith("userdata {"));
    }

    @Test
    public void mailConfigValuesBecomeConfigValues() throws Exception {
        server.answers.put("config", "{\"code\":0,\"values\":{\"mail\":\"2\"}}");
        activity.getMailConfig("v");
        // Each entry of the answer's values becomes readable through getConfigValue.
        waitFor(() -> "2".equals(activity.getConfigValue("mail")));
    }

    @Test
    public void gameSystemCallsGoToTheSetUrlWithItsSign() throws Exception {
        // The game system URL is set to the server's accounts address and its sign, and the query
        // then carries that sign in its body.
        activity.setGameSystemUrl(ConfigStore.getInstance().getServerUrl("accounts"), "s1");
        activity.gameSystemQuery("wx1");
        waitFor(() -> server.requests.size() == 1);
        assertTrue(server.requests.get(0).startsWith("accounts {"));
        assertTrue(server.requests.get(0).contains("\"sign\":\"s1\""));
    }
}
