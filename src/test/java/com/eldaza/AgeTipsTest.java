/*
 * Drives the age-tips activity by calling its onClick with bare views that carry a button number
 * as their tag, then reads the result from PrefsStore and from the activity's finishing state.
 * Outside the first test the controller is only built, not set up, so onClick runs on an activity
 * that never went through onCreate. PrefsStore is cleared before each test so that flags do not
 * carry over between tests.
 */
package com.eldaza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.netcity.report.PrefsStore;
import app.api.signed.RemoteConfig;

/** The age-tips screen: its start and its buttons (tags 1 close, 2 agree, 3 disagree). */
@RunWith(RobolectricTestRunner.class)
public class AgeTipsTest {

    private ActivityController<AgeTipsActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AgeTipsActivity.class);
        PrefsStore.clear();
    }

    /**
     * onClick is given a plain View whose only meaningful content is the tag, so the tag alone
     * selects the button.
     */
    private void press(int tag) {
        View button = new View(controller.get());
        button.setTag(tag);
        controller.get().onClick(button);
    }

    @Test
    public void startStopsAtTheHiddenLinkColour() {
        // the link colours are hidden strings, which Color.parseColor cannot read
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> controller.setup());
        assertTrue(e.getMessage(), e.getMessage().contains("Unknown color"));
    }

    @Test
    public void agreeMarksTheTipsDismissedAndCloses() {
        press(2);
        assertTrue(PrefsStore.getBoolean("age_tips_dismissed", false));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void closeWithoutAConfirmStepResetsAndCloses() {
        PrefsStore.putBoolean("age_tips_dismissed", true);
        // With the remote config code set to 1, close resets the dismissed flag to false and
        // finishes the activity at once.
        RemoteConfig.obtainInstance().code = 1;
        press(1);
        assertFalse(PrefsStore.getBoolean("age_tips_dismissed", true));
        assertTrue(controller.get().isFinishing());
    }
}
