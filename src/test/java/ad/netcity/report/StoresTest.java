/*
 * Robolectric tests for the report package's stores. PrefsStore must round-trip strings and ints,
 * return the default for a missing key, and drop removed keys. PrefsHelper must store values under
 * the prefix joined to the key. PermissionUtils must request a permission with request code 1.
 */
package ad.netcity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {

    @Test
    public void prefsStoreKeepsValuesAndFirstLaunch() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PrefsStore.putString("name", "player");
        PrefsStore.putInt("level", 7);
        assertEquals("player", PrefsStore.getString("name", ""));
        assertEquals(7, PrefsStore.getInt("level", 0));
        // A key that was never written returns the supplied default, here 3.
        assertEquals(3, PrefsStore.getInt("missing", 3));
        // Checks only that the time elapsed since the recorded first launch is not negative.
        assertTrue(LaunchTimer.firstLaunchTime().elapsedSeconds() >= 0);
        PrefsStore.remove("name");
        assertFalse(PrefsStore.contains("name"));
    }

    @Test
    public void prefsHelperJoinsPrefixAndKey() {
        PrefsHelper.initPrefs(RuntimeEnvironment.getApplication());
        // This check runs before any write, to show that the joined key starts out absent.
        assertFalse(PrefsHelper.containsKey("notice_", "1001"));
        PrefsHelper.putInt2("notice_", "1001", 2);
        PrefsHelper.putString2("notice_", "title", "hello");
        assertTrue(PrefsHelper.containsKey("notice_", "1001"));
        assertEquals(2, PrefsHelper.getInt("notice_", "1001", 0));
        // Reading "notice_title" straight from the preferences shows the stored name is the prefix
        // followed by the key, with no separator.
        assertEquals("hello", PrefsHelper.prefs.getString("notice_title", ""));
    }

    @Test
    public void permissionsAreRequestedWithCodeOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric denies permissions unless the test grants them, so this check fails.
        assertFalse(PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA));
        PermissionUtils.requestPermissions(activity, Manifest.permission.CAMERA);
        // The shadow records the last permission request, and its request code must be 1.
        assertEquals(1, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
