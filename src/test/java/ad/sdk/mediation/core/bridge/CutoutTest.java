/*
 * Checks the game activity's cutout flag and safe-area string under Robolectric. Each test builds
 * the activity and reads the decor view's visible display frame. It then compares
 * getScreenSafeRect with that frame written as "left,top,right,bottom". The second test first
 * pushes a top cutout into the window's insets state through setCutout. That call must come before
 * the activity is queried, so the insets it reads already carry the cutout.
 */
package ad.sdk.mediation.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

import com.dorvebex.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {

    @Test
    public void noCutoutGivesTheVisibleFrame() throws Exception {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        Rect frame = new Rect();
        game.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // With no cutout set, the safe rect must equal the visible frame unchanged.
        assertFalse(game.checkHasCutout());
        assertEquals(frame.left + "," + frame.top + "," + frame.right + "," + frame.bottom, game.getScreenSafeRect());
    }

    @Test
    public void cutoutOnTopIsReportedAndKeptOutOfTheSafeRect() throws Exception {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        View decor = game.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // A cutout with an 80 px top inset and a bounding rect spanning x 100 to 220 along the top
        // edge. Only the top moves, so a frame of 0,0,1080,1920 is expected as "0,80,1080,1920".
        setCutout(decor, new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null));

        assertTrue(game.checkHasCutout());
        assertEquals(frame.left + "," + (frame.top + 80) + "," + frame.right + "," + frame.bottom, game.getScreenSafeRect());
    }

    /** Puts the cutout into the window's insets state, as the system does on a device with a notch. */
    private static void setCutout(View decor, DisplayCutout cutout) throws Exception {
        // Reflection reaches the view root, its insets controller and its state, which have no
        // public accessors. Each getMethod name must exist in the framework that Robolectric runs,
        // or NoSuchMethodException fails the test.
        Object viewRoot = View.class.getMethod("getViewRootImpl").invoke(decor);
        Object controller = viewRoot.getClass().getMethod("getInsetsController").invoke(viewRoot);
        Object state = controller.getClass().getMethod("getState").invoke(controller);
        Method set = state.getClass().getMethod("setDisplayCutout", DisplayCutout.class);
        set.invoke(state, cutout);
        // getDeclaredMethod is used because getWindowInsets is not public, and setAccessible is
        // required before invoke. Calling it with true makes the view root build its insets again
        // from the changed state.
        Method update = viewRoot.getClass().getDeclaredMethod("getWindowInsets", boolean.class);
        update.setAccessible(true);
        update.invoke(viewRoot, true);
    }
}
