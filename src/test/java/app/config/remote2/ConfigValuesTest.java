/*
 * Checks that the game activity's getConfigValue answers the configured orientation "6", returns
 * "" rather than null for a missing key, and reports market type 0.
 */
package app.config.remote2;

import static org.junit.Assert.assertEquals;

import com.dorvebex.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigValuesTest {

    @Test
    public void gameReadsConfigValuesFromGameConfig() {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();

        assertEquals("6", game.getConfigValue("orientation"));
        assertEquals("", game.getConfigValue("no_such_key"));
        assertEquals(0, game.getMarketType());
    }
}
