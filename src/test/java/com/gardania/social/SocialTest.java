/*
 * Exercises the social features through the game activity: the share and invite dialogs, agent
 * support checks, customer-service messages sent to the game, and the static SocialBridge entry
 * points. Tests press dialog buttons and drain the main looper so that the result reaches
 * ShadowSocialBridge, then read the native calls it recorded. UnityPlayer.sentMessages holds what
 * the game receives for the customer-service check.
 */
package com.gardania.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorvebex.ShadowSocialBridge;
import com.dorvebex.UnityGameActivity;
import com.torletor.bridge.SocialBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/** Share, agent support, customer service and the bridge calls, through the game activity and the configured agent. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    private UnityGameActivity activity;

    @Before
    public void open() {
        // Each test starts from a freshly set up activity with posted startup work already run.
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button of the dialog on top and returns the native bridge call it reached (null if none). */
    private static ShadowSocialBridge.Call press(int which) {
        // Clearing first means the call returned is one caused by this press and not an earlier
        // one. Only the first recorded call is returned.
        ShadowSocialBridge.calls.clear();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowSocialBridge.calls.isEmpty() ? null : ShadowSocialBridge.calls.get(0);
    }

    @Test
    public void shareDoneOrCancelledIsHandedToTheBridge() {
        HashMap<String, String> share = new HashMap<>();
        share.put("b129", "link");
        // "h136" carries the agent type. Type 1 is supported, as the next test checks.
        share.put("h136", "1");
        activity.share(share);
        ShadowLooper.idleMainLooper();
        // The positive button reports code "0" and passes the share's own params back. The
        // negative button below reports code "1".
        ShadowSocialBridge.Call done = press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("TNQFsR", done.name);
        assertEquals("0", done.params.get("code"));
        assertEquals("link", done.params.get("b129"));
        // share also accepts a JSON string with the same keys as the map.
        activity.share("{\"b129\":\"link\",\"h136\":\"1\"}");
        ShadowLooper.idleMainLooper();
        ShadowSocialBridge.Call cancelled = press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("TNQFsR", cancelled.name);
        assertEquals("1", cancelled.params.get("code"));
    }

    @Test
    public void unsupportedAgentTypeDoesNothing() {
        assertTrue(activity.isSupportSocialAgent(1));
        // Agent type 2 is unsupported, so the share below opens no dialog at all.
        assertFalse(activity.isSupportSocialAgent(2));
        activity.share("{\"b129\":\"link\",\"h136\":\"2\"}");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void customerServiceAnswerReachesTheGame() {
        UnityPlayer.sentMessages.clear();
        activity.openWxCustomer("corp", "user");
        ShadowLooper.idleMainLooper();
        // The game's first message after opening customer service must be exactly this text.
        assertEquals("0h236", UnityPlayer.sentMessages.get(0).message);
    }

    @Test
    public void bridgeCallsReachTheAgent() {
        HashMap<String, String> invite = new HashMap<>();
        invite.put("b177", "x");
        invite.put("h225", "1");
        SocialBridge.invite2(invite);
        ShadowLooper.idleMainLooper();
        // Confirming the invite dialog makes no native call, so press returns null.
        assertNull(press(DialogInterface.BUTTON_POSITIVE));
        SocialBridge.askPeople(7, new String[]{"p"}, "title", "message", 1);
        ShadowSocialBridge.Call asked = press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("qnCItdXWezJvSfJM", asked.name);
        // The request code 7 comes back as the string "7" in the result's params.
        assertEquals("7", asked.params.get("requestCode"));
        SocialBridge.launchPage(3, "page", "fallback");
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent that gets started carries a data string built from the fallback argument, not
        // from "page".
        assertEquals("h2fallback", opened.getDataString());
        ShadowSocialBridge.calls.clear();
        // A login with agent type 1 records a login call whose params include an openid.
        SocialBridge.loginWithType(1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("OIuCAK", ShadowSocialBridge.calls.get(0).name);
        assertNotNull(ShadowSocialBridge.calls.get(0).params.get("openid"));
    }
}
