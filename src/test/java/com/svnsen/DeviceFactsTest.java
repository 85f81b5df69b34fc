/*
 * Reads device and app facts from the game activity after setting the music volume and sending a
 * sticky battery broadcast, so the getters have known values to report.
 */
package com.svnsen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.dorvebex.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    @Test
    public void gameReadsDeviceFacts() {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ((AudioManager) game.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 200));

        assertEquals("com.yh.sgdhc.mi", game.getPkgName());
        assertEquals(7, game.getMusicVolume());
        assertEquals(20, game.getCurBatteryLev());
        assertEquals(2, game.getNetState());
        String uuid = game.getUuid();
        assertFalse(uuid.isEmpty());
        // A second call returns the same value, so the UUID is kept rather than made fresh on each
        // call.
        assertEquals(uuid, game.getUuid());
        assertTrue(game.getAssetsFileData("game_config.xml").contains("<orientation>6</orientation>"));
        // A missing asset gives an empty string instead of an exception.
        assertEquals("", game.getAssetsFileData("missing.txt"));
    }
}
