/*
 * Checks the game activity right after Robolectric creates, starts and resumes it: its content
 * view, requested orientation, permission requests and checks, key handling, exit and toasts. Each
 * test gets a fresh activity from the @Before step. After any call whose effect lands on the main
 * thread, the test drains the main looper before asserting, so the assertions see the finished
 * work.
 */
package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The game activity as the start opens it, and the hub's own jobs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private UnityGameActivity activity;

    @Before
    public void open() {
        // setup() runs create, start, post-create and resume in order. Idling the main looper
        // afterwards runs any work posted during startup before a test reads the view tree.
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithGameViewAndConfiguredOrientation() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame must be the UnityPlayer view.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // 6 is the value of ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
        assertEquals(6, activity.getRequestedOrientation());
    }

    @Test
    public void permissionRequestUsesCodeOneAndGrantIsRead() {
        // Both permissions go in as one comma-joined string, yet the shadow records two requested
        // names, so the activity splits the string itself.
        activity.requestPermissions(Manifest.permission.CAMERA + "," + Manifest.permission.RECORD_AUDIO);
        assertEquals(1, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(2, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // The check reads false before the grant and true after granting through the application
        // shadow.
        assertFalse(activity.grantedPermission(Manifest.permission.CAMERA));
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.grantedPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void keysAreSwallowedWhileDisabled() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.setKeyEnable(false);
        // The looper is drained after each toggle so that the key check below sees the new
        // setting.
        ShadowLooper.idleMainLooper();
        // The same back event gives false while keys are off and true once they are back on.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        activity.setKeyEnable(true);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void exitDestroysThePlayer() {
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.applicationExit();
        ShadowLooper.idleMainLooper();
        // After exit the player view has no children left, and the activity is finishing.
        assertEquals(0, player.getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastShowsItsText() {
        activity.showToast("hello");
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
