package app.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dorvebex.UnityGameActivity;

import ad.netcity.report.PrefsStore;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The game's account and real-name calls, made on the game activity as the game's scripts make them. */
@RunWith(RobolectricTestRunner.class)
public class AccountHubTest {

    private UnityGameActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        UnityPlayer.sentMessages.clear();
        PrefsStore.clear();
    }

    private String lastMessage() {
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1).message;
    }

    @Test
    public void certificationWithAnInvalidIdAnswersTheCheckerMessage() {
        assertFalse(activity.identityCardVerification("123"));
        activity.certification("name", "123");
        ShadowLooper.idleMainLooper();
        // not JSON, so the activity sends state 1, the result and stateCon 0
        assertEquals("1b246b121b1660", lastMessage());
        assertEquals(0, activity.authState());
    }

    @Test
    public void accountLevelIsTheCertifiedAge() {
        AccountSession.getInstance().certify("name", "11010519491231002X");
        activity.getAccountLevel();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(AccountSession.getAge("11010519491231002X")), lastMessage());
        assertEquals(1, activity.authState());
    }

    @Test
    public void openAuthOpensTheRealNameScreen() {
        activity.openAuth();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dalrovan.RegisterActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void accountIdIsBoundAndClosed() {
        activity.setAccountId("acc1");
        assertEquals("acc1", AccountSession.getInstance().getAccount());
        activity.closeAccount();
        ShadowLooper.idleMainLooper();
        assertEquals("", AccountSession.getInstance().getAccount());
    }
}
