/*
 * Tests two register screens, the ID checker's return codes, and AccountSession.register. setUp
 * initialises MMKV and PrefsStore before any screen or session call in the tests. The screens are
 * built with Robolectric and checked through their views, the latest dialog and the latest toast.
 * IdCardChecker and register are called directly with fixed IDs.
 */
package app.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.yh.sgdhc.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ad.netcity.report.PrefsStore;

/** The two register screens and the ID check they rest on. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RegisterTest {

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PrefsStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void realNameRegisterWithAgreementUntickedAsksFirst() {
        com.dalrovan.RegisterActivity activity = Robolectric.buildActivity(com.dalrovan.RegisterActivity.class).setup().get();
        activity.findViewById(R.id.tv_realname_register).performClick();
        // Returns the most recent dialog Robolectric saw. With the agreement box unticked, the
        // register click must raise it instead of going on.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.agreementCheckBox.isChecked());
        assertFalse(activity.isFinishing());
        // agreeing goes on to the form's checks and keeps the screen and its input
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting ticks the box and runs the form checks. The empty account then gives the same
        // "h163" toast as the next test.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.agreementCheckBox.isChecked());
        assertEquals("h163", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void realNameRegisterWithEmptyAccountShowsItsToast() {
        com.dalrovan.RegisterActivity activity = Robolectric.buildActivity(com.dalrovan.RegisterActivity.class).setup().get();
        // The box is ticked first, so the click goes straight to the form checks.
        activity.agreementCheckBox.setChecked(true);
        activity.findViewById(R.id.tv_realname_register).performClick();
        assertEquals("h163", ShadowToast.getTextOfLatestToast());
        // Nothing is registered, so the session account stays "".
        assertEquals("", AccountSession.getInstance().getAccount());
    }

    @Test
    public void registerWithInvalidIdShowsTheCheckerMessage() {
        // The form is filled field by field through its view ids, with a five-digit ID that has
        // the wrong length.
        com.account.ui.RegisterActivity activity = Robolectric.buildActivity(com.account.ui.RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.awh)).setText("13800000000b198");
        ((EditText) activity.findViewById(R.id.n0n)).setText("pw");
        ((EditText) activity.findViewById(R.id.btb)).setText("pw");
        ((EditText) activity.findViewById(R.id.s_7)).setText("12345");
        activity.findViewById(R.id.tv_realname_login).performClick();
        // a wrong length is refused with the checker's first message
        assertEquals("b121", ShadowToast.getTextOfLatestToast());
        // The toast is read again three looper seconds later, so no later step may replace the
        // message.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("b121", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validIdStopsAtTheHiddenDigitPattern() {
        // 11010519491231002X is a well-formed ID (region, date and check digit); the digit pattern is a hidden
        // string, so as the code stands it is refused at that step rather than accepted (b242).
        assertEquals("b39", IdCardChecker.checkIdCard("11010519491231002X"));
        // Sixteen characters is a wrong length and gives "b121", the same code as the short ID
        // above.
        assertEquals("b121", IdCardChecker.checkIdCard("1101051949123100"));
    }

    @Test
    public void missingIdIsRefused() {
        // A null ID gets the same code as a wrong length instead of throwing.
        assertEquals("b121", IdCardChecker.checkIdCard(null));
    }

    @Test
    public void sessionRegistersOnceAndGivesTheAgeFromTheId() {
        // An array holds the results because the anonymous callback can only write to effectively
        // final locals. The asserts come straight after register, so the callback must run within
        // that call.
        final int[] result = new int[2];
        AccountSession.getInstance().register("u1", "pw", "11010519491231002X", new AccountSession.AccountCallback() {
            @Override
            public void onResult(int code, String msg, int age) {
                result[0] = code;
                result[1] = age;
            }
        });
        assertEquals(0, result[0]);
        assertEquals(AccountSession.getAge("11010519491231002X"), result[1]);
        // The ID's birth year puts the derived age at 76 or above whenever the test runs.
        assertTrue(result[1] >= 76);
        // Registering the same user name a second time must answer code 1.
        AccountSession.getInstance().register("u1", "pw", "11010519491231002X", new AccountSession.AccountCallback() {
            @Override
            public void onResult(int code, String msg, int age) {
                result[0] = code;
            }
        });
        assertEquals(1, result[0]);
    }
}
