/*
 * Runs the update check against a local UpdateServer and follows each dialog choice. These are
 * putting off an optional update, starting a download the server answers from the start, in full
 * or with 404, and leaving the game at a forced update. reset clears the singletons the flow keeps
 * between tests, and offer starts the server, the game and the version request. waitFor turns the
 * main looper while the network threads work.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.app.NotificationManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvebex.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
import com.yh.sgdhc.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.download.cache.work.DownloadCacheManager;
import app.sdk.core.core.config.UpdateState;
import app.sdk.init.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private UpdateServer server;

    private UnityGameActivity game;

    @Before
    public void reset() throws Exception {
        // a fresh bus: one left by an earlier test may hold events whose main-thread delivery was dropped
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Nulling EventBus's private default instance makes the next getDefault build a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
        DownloadCacheManager.instance = null;
        UnityPlayer.sentMessages.clear();
        // isAllowed starts false so a test can see the put-off choice set it.
        UpdateState.getInstance().setAllowed(false);
        UpdateManager.getInstance().setHidden(false);
        UpdateManager.getInstance().setForced(false);
        UpdateManager.getInstance().cacheManager = null;
    }

    @After
    public void stopServer() {
        server.server.stop(0);
    }

    /** Starts the server offering the update at path with level, the game (force_update as given), and asks for the version. */
    private Dialog offer(String level, String forceUpdate, String path) throws Exception {
        server = new UpdateServer(level);
        // Only the download path in the reply changes; the level and the other fields stay as
        // UpdateServer wrote them.
        server.reply = server.reply.replace("/app.apk", path);
        AppHolder.getInstance().getConfig().values.put("force_update", forceUpdate);
        // The game is built after the server so that its version request goes to the update_url
        // the server just set.
        game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        game.getVerForNet();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 400 rounds of 25 ms, about 10 s, before the final assert fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static TextView view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void optionalUpdatePutOff() throws Exception {
        Dialog dialog = offer("2", "0", "/app.apk");
        // The server's reply reaches the game unchanged, both as the newest message and from
        // getUpdateInfo.
        assertEquals(server.reply, UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1).message);
        assertEquals(server.reply, game.getUpdateInfo());
        assertEquals("desc", view(dialog, R.id.tv_desc).getText().toString());

        // The right button puts the optional update off: the dialog closes, updating counts as
        // allowed, and only the version was ever asked for.
        view(dialog, R.id.tv_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(UpdateState.getInstance().isAllowed());
        assertEquals(Arrays.asList("/version from 0"), server.requests);
    }

    @Test
    public void forcedUpdateAsksForTheFileFromTheStart() throws Exception {
        // DownloadWorker's RandomAccessFile modes are hidden strings (b49, h119): the file cannot be written
        // as the code stands, so the download goes as far as its ranged request.
        Dialog dialog = offer("2", "1", "/app.apk");

        // The left button starts the download; the request logged as from 0 shows that it asks
        // from the start of the file.
        view(dialog, R.id.tv_left_btn).performClick();
        waitFor(() -> server.requests.contains("/app.apk from 0"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void downloadAnsweredInFullGoesOn() throws Exception {
        // a server that ignores the resume header answers with 200 and the whole file: the download goes on
        Dialog dialog = offer("2", "0", "/full.apk");
        view(dialog, R.id.tv_left_btn).performClick();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A posted notification shows that the download went on after the 200 answer.
        waitFor(() -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void downloadAnswered404ShowsTheError() throws Exception {
        Dialog dialog = offer("1", "0", "/missing.apk");
        TextView update = view(dialog, R.id.tv_left_btn);
        CharSequence updateText = update.getText();

        update.performClick();
        // The 404's reason text replaces the title while the button keeps its text and the dialog
        // stays up.
        waitFor(() -> "Not Found".contentEquals(view(dialog, R.id.tv_tittle).getText()));
        assertEquals(updateText, update.getText());
        assertTrue(dialog.isShowing());
        assertFalse(UpdateState.getInstance().isAllowed());
    }

    @Test
    public void leavingAtForcedUpdate() throws Exception {
        // force_update turns the server's optional update into a forced one: its right button leaves
        Dialog dialog = offer("2", "1", "/app.apk");
        SecurityManager previous = System.getSecurityManager();
        // checkExit turns the exit call into an exception this test can catch. The empty
        // checkPermission lets every other check pass, including putting the previous manager
        // back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            view(dialog, R.id.tv_right_btn).performClick();
            fail("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The activity was finished before the exit call.
        assertTrue(game.isFinishing());
    }
}
