package app.cache.data;

import com.dorvebex.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void appBootsAndOpensTheGameActivity() {
        assertNotNull(Robolectric.buildActivity(UnityGameActivity.class).setup().get());
    }
}
