/*
 * Checks native ads opened through the game activity. setUp writes a 320x180 PNG to a temp file
 * and puts an "ad_positions" JSON into AppHolder's config before building the activity. msg_1
 * carries a title, a description and the image's file URI, while msg_2 has only a title. Because
 * the image loads on another thread, tests poll with waitForView, alternating looper idling with
 * short real sleeps. They then check views by resource id, the messages flattened by sent(), and
 * getNativeData.
 */
package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvebex.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.yh.sgdhc.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import ad.netcity.report.PrefsStore;
import ads.base.AdData;
import ads.base.core.proxy.AdSlot;
import ads.splash.view.BannerAdView;
import ads.splash.view.DefaultAdView;
import ads.splash.view.PositionedAdView;
import app.sdk.init.AppHolder;

/** Native (msg) ads opened as the game does: bound to their view with title and image, clicked, closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdTest {

    private UnityGameActivity activity;
    private File image;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.getInstance().init(app, new Class[0]);
        PrefsStore.init(app);
        image = File.createTempFile("native", ".png");
        // A blank RGB image written as a real, decodable PNG, so the native view's image gets a
        // drawable.
        ImageIO.write(new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB), "png", image);
        // b101 / b161: the placeholders of the hidden action and ad type that NativeAdBridge shows as a native banner
        AppHolder.getInstance().getConfig().values.put("ad_positions", "{"
                + "\"msg_1\":{\"type\":\"msg\",\"unit\":\"mi_msg_1\",\"action\":\"b101\",\"adType\":\"b161\",\"openType\":5,"
                + "\"title\":\"native title\",\"desc\":\"native desc\",\"images\":[\"" + image.toURI() + "\"]},"
                + "\"msg_2\":{\"type\":\"msg\",\"unit\":\"mi_msg_2\",\"action\":\"b101\",\"adType\":\"b161\",\"openType\":5,"
                + "\"title\":\"no image\"}}");
        // The activity is built only after the positions are in the config, so it reads them.
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper(MMAdSplash.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        UnityPlayer.sentMessages.clear();
    }

    /** Runs the main looper until the native view is on screen (the image loads on another thread). */
    private BannerAdView waitForView() throws InterruptedException {
        return waitForView(BannerAdView.class);
    }

    /**
     * Up to 200 rounds, each advancing the looper by 250 ms and then sleeping 10 ms of real time.
     * That is at most 50 s of looper time. It returns null if the view never appears, which the
     * caller's assertNotNull then reports.
     */
    private <T extends View> T waitForView(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            T view = find(activity.findViewById(android.R.id.content), type);
            if (view != null) {
                return view;
            }
            // The real sleep gives the loading thread time to finish, because idling the looper
            // does not wait for other threads.
            Thread.sleep(10);
        }
        return null;
    }

    private static BannerAdView find(View view) {
        return find(view, BannerAdView.class);
    }

    /**
     * Depth-first search that also tests the root itself and returns the first match in child
     * order.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String sent() {
        StringBuilder all = new StringBuilder();
        for (UnityPlayer.Message m : UnityPlayer.sentMessages) {
            all.append(m.gameObject).append('|').append(m.methodName).append('|').append(m.message).append('\n');
        }
        return all.toString();
    }

    @Test
    public void nativeAdBoundClickedAndClosed() throws Exception {
        activity.showMsgAD("msg_1", "order_1");
        BannerAdView view = waitForView();
        assertNotNull(view);
        assertEquals("native title", ((TextView) view.findViewById(R.id.tjz)).getText().toString());
        assertEquals("native desc", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.v46)).getDrawable());
        // While the ad is shown, getNativeData returns text containing its title. After close it
        // must return "".
        assertTrue(activity.getNativeData("msg_1").contains("native title"));
        assertTrue(sent(), sent().contains("true"));                 // onAdStart(true, msg_1)

        UnityPlayer.sentMessages.clear();
        // A click on the title view counts as an ad click for msg_1.
        view.findViewById(R.id.tjz).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sent(), sent().contains("|msg_1\n"));             // GiftInfo click (AdClickedCall)

        UnityPlayer.sentMessages.clear();
        // The pxo view closes the ad. After the looper runs, no BannerAdView may remain.
        view.findViewById(R.id.pxo).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(find(activity.findViewById(android.R.id.content)));
        assertTrue(sent(), sent().contains("|msg_1\n"));             // close (String event) and msgAdResultCall
        assertEquals("", activity.getNativeData("msg_1"));
    }

    @Test
    public void nativeAdWithoutImageIsNotShown() throws Exception {
        activity.showMsgAD("msg_2", "order_2");
        // There is no polling here, so msg_2 must be refused and reported within a single 250 ms
        // idle.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertNull(find(activity.findViewById(android.R.id.content)));
        assertTrue(sent(), sent().contains("false"));                // onAdStart(false, msg_2)
    }

    @Test
    public void ysAdStyleChoosesTheNativeStripAndClosesByPosition() throws Exception {
        // The same msg_1 position opened through openYsAd with style 2 must produce a
        // DefaultAdView.
        activity.openYsAd("msg_1", 2, 0, 600, 200);
        DefaultAdView view = waitForView(DefaultAdView.class);
        assertNotNull(view);                                         // openType 2: the native strip, not the banner
        assertNotNull(((ImageView) view.findViewById(R.id.v46)).getDrawable());
        // Closing by position alone removes the strip once the looper runs.
        activity.closeMSGAD("msg_1");
        ShadowLooper.idleMainLooper();
        assertNull(find(activity.findViewById(android.R.id.content), DefaultAdView.class));
    }

    @Test
    public void adOutsideTheScreenOrWithoutSizeIsRefused() throws Exception {
        // action b247 with another ad type: PositionedAdView, placed by h16/b101 (width, height) and h231/b119 (x, y)
        String ad = "{\"type\":\"msg\",\"action\":\"b247\",\"adType\":\"x\",\"images\":[\"" + image.toURI() + "\"]";
        // The far position sets its size and a y of 5000, which puts it off any screen, while
        // nosize sets no size or place. The JSON string ad is left open so each use can add its
        // own fields and closing brace.
        AppHolder.getInstance().getConfig().values.put("ad_positions", "{\"far\":" + ad
                + ",\"h16\":\"200\",\"b101\":\"100\",\"h231\":\"0\",\"b119\":\"5000\"},\"nosize\":" + ad + "}}");
        activity.showMsgAD("far", "order_3");
        activity.showMsgAD("nosize", "order_4");
        // The loop stops once both positions have a message ending in their name, or after 200
        // rounds. sent() is rebuilt on each check.
        for (int i = 0; i < 200 && !(sent().contains("far\n") && sent().contains("nosize\n")); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One more idle lets any view addition posted after the last message run before the check.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertNull(find(activity.findViewById(android.R.id.content), PositionedAdView.class));
        assertTrue(sent(), sent().contains("nosize\n"));
        assertFalse(sent(), sent().contains("true"));               // both onAdStart(false), neither shown
    }

    @Test
    public void slotLoadsAgainAfterALoadWithNoAd() {
        // A fresh slot is loaded first with null and then with real data. The second load must
        // still take effect.
        AdSlot slot = new AdSlot();
        slot.load(null);
        slot.load(new AdData("msg", "msg_1", "mi_msg_1", "", ""));
        assertNotNull(slot.getAdData());
    }

    @Test
    public void contentWithoutAdDataReleases() {
        // The test passes as long as release on a controller that never got ad data throws
        // nothing.
        new AdControllerBase().release();
    }
}
