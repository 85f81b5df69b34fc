package app.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvebex.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The game's login and user-info calls on the game-center sign-in stand-in, granted and refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private UnityGameActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        UnityPlayer.sentMessages.clear();
    }

    @After
    public void grantAgain() {
        MiCommplatform.loginRefused = false;
    }

    private String lastMessage() {
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1).message;
    }

    @Test
    public void grantedLoginAnswersSuccessAndTheUserInfo() {
        activity.loginAndGetUserInfo(5);
        ShadowLooper.idleMainLooper();
        String info = lastMessage();
        assertTrue(info, info.endsWith("h177"));
        assertTrue(info, info.contains(MiCommplatform.getInstance().account.getUid()));
        activity.login(5);
        ShadowLooper.idleMainLooper();
        assertEquals("h206", lastMessage());
    }

    @Test
    public void refusedLoginAnswersFailure() {
        MiCommplatform.loginRefused = true;
        activity.login(5);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("h159", lastMessage());
    }
}
