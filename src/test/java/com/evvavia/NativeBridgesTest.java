/*
 * Opens the game activity so that its listeners are registered, calls the static callback entry
 * points the native side uses, then searches Robolectric's captured log for one line per callback.
 */
package com.evvavia;

import static org.junit.Assert.assertTrue;

import com.dorvebex.UnityGameActivity;
import com.galleto.xbtwod;
import com.solrilix.ihdvzq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Once the game activity opens, the answers that the native libraries call back with reach the hub's listeners. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgesTest {

    /**
     * Both tag and message are matched by suffix, so a prefixed tag or leading text in the message
     * still counts as a match.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.endsWith(tag) && item.msg.endsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nativeCallbacksReachTheHubsListeners() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();

        lybioq.RzCChQVMAXIDDxwySijQ(3, "engine", "ready");
        xbtwod.Jeku();
        xbtwod.klQFAzbODVCOOSBCwTty(5);
        ihdvzq.QjFUlXAKhVB("vibrate", 1, ihdvzq.STATE_DONE);

        assertTrue(logged("lybioq", "3 engine ready"));
        assertTrue(logged("xbtwod", "loaded"));
        assertTrue(logged("xbtwod", "5"));
        // The expected log ends in 3, the value STATE_DONE must print as.
        assertTrue(logged("ihdvzq", "vibrate 1 3"));
    }
}
