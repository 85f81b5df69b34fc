/*
 * Drives the game activity's ad calls under Robolectric and checks two outputs. The first is the
 * PlaceholderAd views under the content view, found by walking the view tree. The second is the
 * messages recorded in UnityPlayer.sentMessages, flattened by sent() into
 * gameObject|method|message lines. setUp initialises AppHolder and PrefsStore before building the
 * activity, lets the start-up splash run out, then clears the recorded messages, so each test sees
 * only its own. Time moves only when a test idles the main looper, so timed steps such as the
 * video length and the splash length happen only when a test advances that far.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import android.app.Application;

import com.dorvebex.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.PlaceholderAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import ad.netcity.report.PrefsStore;
import ads.base.AdConfig;
import ads.base.AdModel;
import ads.splash.loader.AdManager;
import ads.splash.loader.BannerAdManager;
import ads.splash.loader.AdTypeRouter;
import app.sdk.init.AppHolder;

/** Reward video, banner and unknown position, run as the game calls the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMediationTest {

    private UnityGameActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.getInstance().init(app, new Class[0]);
        PrefsStore.init(app);
        // Clearing removes counts stored by earlier tests, such as the daily ad count that
        // dailyCapRefusesTheAd writes, so each test starts from zero.
        PrefsStore.clear();
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper(MMAdSplash.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);   // the splash at start ends
        // Cleared after the splash, so assertions such as contains("true") cannot match the
        // splash's own messages.
        UnityPlayer.sentMessages.clear();
    }

    /** The placeholder ads shown in the activity's content view. */
    private List<PlaceholderAd> shownAds() {
        List<PlaceholderAd> found = new ArrayList<>();
        // The search starts at the activity's content frame, so ad views attached anywhere else
        // are not counted.
        collect(activity.findViewById(android.R.id.content), found);
        return found;
    }

    /**
     * Depth-first walk over the tree. A PlaceholderAd's own children are not searched, so each ad
     * view is counted once.
     */
    private static void collect(View view, List<PlaceholderAd> found) {
        if (view instanceof PlaceholderAd) {
            found.add((PlaceholderAd) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Text of every message sent to the game, joined. */
    private static String sent() {
        StringBuilder all = new StringBuilder();
        for (UnityPlayer.Message m : UnityPlayer.sentMessages) {
            // Each message ends in a newline, so a test can match a message whose text is exactly
            // a position, as in "|video_1\n".
            all.append(m.gameObject).append('|').append(m.methodName).append('|').append(m.message).append('\n');
        }
        return all.toString();
    }

    @Test
    public void rewardVideoWatchedToItsEndRewards() {
        activity.openAd("video_1");
        // Idling runs the tasks already posted, so the ad has been attached before the count is
        // taken.
        ShadowLooper.idleMainLooper();
        assertEquals(1, shownAds().size());
        assertTrue(sent().contains("true"));   // onAdStart(true, ...)
        // Advancing the looper by VIDEO_MILLIS lets the video reach its end before the click and
        // the close, so the close reports status 0.
        ShadowLooper.idleMainLooper(MMRewardVideoAd.VIDEO_MILLIS, TimeUnit.MILLISECONDS);
        shownAds().get(0).content.performClick();
        shownAds().get(0).closeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shownAds().isEmpty());
        String sent = sent();
        assertTrue(sent, sent.contains("|video_1\n"));          // click (AdClickedCall) and close (String event)
        assertTrue(sent, sent.contains("\"b230\":0"));          // GiftInfo result: status 0 = rewarded
        // After being shown and closed, the position is no longer reported as ready.
        assertFalse(activity.isAdReady("video_1"));
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() {
        activity.openAd("video_1");
        ShadowLooper.idleMainLooper();
        // Closed without idling for VIDEO_MILLIS, so the video has not ended.
        shownAds().get(0).closeButton.performClick();
        ShadowLooper.idleMainLooper();
        String sent = sent();
        assertTrue(sent, sent.contains("\"b230\":1"));          // GiftInfo result: status 1 = failed
        assertFalse(sent, sent.contains("\"b230\":0"));
    }

    @Test
    public void bannerShownAndRemoved() {
        activity.openAd("banner_1");
        ShadowLooper.idleMainLooper();
        assertEquals(1, shownAds().size());
        // A shown banner reports a positive height for its position.
        assertTrue(activity.getBannerHeight("banner_1") > 0);
        activity.closeAd("banner_1");
        ShadowLooper.idleMainLooper();
        assertTrue(shownAds().isEmpty());
    }

    @Test
    public void everyBannerIsRemovedAtOnce() {
        // The banner manager is driven directly, without the activity. Each slot is requested and
        // then loaded, and two slots give two attached views.
        BannerAdManager banners = new BannerAdManager();
        for (String slot : new String[]{"banner_1", "banner_2"}) {
            AdConfig banner = new AdConfig(AdConfig.TYPE_BANNER, slot, "mi_" + slot);
            banners.request(banner);
            banners.loadBanner(banner, new AdModel(activity));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, shownAds().size());
        // No looper idle follows, so the removal of both views has to take effect within this
        // call.
        banners.removeAllBanners();
        assertTrue(shownAds().isEmpty());
    }

    @Test
    public void dailyCapRefusesTheAd() {
        // Loading the ad config is what sets the limit of 5 that the next line reads.
        activity.updateADCfg();
        assertEquals(5, activity.getVideoLimitOpenNum());
        assertTrue(activity.isAdBeOpenInLevel("video_1", 1));
        PrefsStore.putInt("b159", 5);   // the daily count AdHelper reads has reached the cap (b21 = 5)
        assertFalse(activity.isAdBeOpenInLevel("video_1", 1));
    }

    @Test
    public void splashAtStartShowsAndEnds() {
        // A second activity is built and the splash is not idled away. The first idle shows it,
        // and DISPLAY_MILLIS later it is removed and its end message is sent.
        UnityGameActivity started = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        activity = started;
        ShadowLooper.idleMainLooper();
        assertEquals(1, shownAds().size());
        ShadowLooper.idleMainLooper(MMAdSplash.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        assertTrue(shownAds().isEmpty());
        assertTrue(sent(), sent().contains("splashh190mi_splash_1"));   // coolSplash: position, unit
    }

    @Test
    public void splashTopBarTurnedOffStaysHidden() {
        // Clearing the static instance makes getInstance create a fresh config that this test can
        // change before the activity reads it. The finally block clears it again, so later tests
        // get a default config.
        app.sdk.core.main.config.SplashConfig.instance = null;
        app.sdk.core.main.config.SplashConfig.getInstance().showBanner = true;   // the splash config's text on (b49), its top bar off (b79)
        app.sdk.core.main.config.SplashConfig.getInstance().topBarEnabled = false;
        try {
            activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
            // One second of looper time lets the start-up splash lay out its views before the
            // search.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ArrayList<View> shown = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT collects views whose text contains "main_title", so an empty
            // list means no such title is on screen.
            activity.findViewById(android.R.id.content).findViewsWithText(shown, "main_title", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(shown.isEmpty());
        } finally {
            app.sdk.core.main.config.SplashConfig.instance = null;
        }
    }

    @Test
    public void unknownPositionIsRefused() {
        activity.openAd("no_such_position");
        ShadowLooper.idleMainLooper();
        assertTrue(shownAds().isEmpty());
        assertTrue(sent(), sent().contains("false"));   // onAdStart(false, ...) and a failed result
        // An unknown ad type is reported as not existing.
        assertFalse(activity.isAdTypeExist("no_such_type"));
    }

    @Test
    public void adRequestedBeforeTheSdkHasStartedIsShownOnceItHas() {
        AdManager.instance = null;                                                   // the SDK has not started
        new AdTypeRouter().requestAd("splash", "mi_splash_2", "", "h104");         // h104: the splash callback
        ShadowLooper.idleMainLooper();
        // Once the looper runs, exactly one ad must appear, and the requested unit must be named
        // in a message.
        assertEquals(1, shownAds().size());
        assertTrue(sent(), sent().contains("mi_splash_2"));
    }
}
