/*
 * Builds small zip files in a temporary folder whose archive comment ends with channel data, its
 * length and the magic bytes. It points the game activity's sourceDir at one of them and checks
 * that the game reports the manifest channel "mi", both when reading the comment fails and when
 * the zip has no channel tail.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorvebex.UnityGameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkChannelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A one-entry zip whose comment ends as ZipCommentChannel lays it out: [data][len][magic]. */
    private File apk(String name, byte[] channel) throws Exception {
        File file = folder.newFile(name);
        ByteArrayOutputStream tail = new ByteArrayOutputStream();
        // With a null channel the comment is empty, which gives a zip without any channel tail.
        if (channel != null) {
            tail.write(channel);
            // The length takes two bytes, little-endian: a 16-byte channel gives 0x10 then 0x00.
            tail.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) channel.length).array());
            tail.write(ChannelMagic.MAGIC);
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            // The tail bytes are turned into a string of one char per byte through ISO-8859-1
            // before becoming the zip comment.
            zip.setComment(new String(tail.toByteArray(), "ISO-8859-1"));
        }
        return file;
    }

    @Test
    public void channelInApkCommentCannotBeOpenedSoManifestChannelIsUsed() throws Exception {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        File withChannel = apk("channel.apk", "0123456789abcdef".getBytes("ISO-8859-1"));
        // Pointing sourceDir at the built file makes getChannel look at this zip instead of the
        // real package.
        game.getApplicationInfo().sourceDir = withChannel.getPath();

        try {
            ZipCommentChannel.readChannel(withChannel);
            fail("the file mode is a hidden string");
        } catch (IllegalArgumentException e) {
            // readChannel must throw an IllegalArgumentException whose message contains "h252".
            // The game still falls back to "mi".
            assertTrue(e.getMessage().contains("h252"));
        }
        assertEquals("mi", game.getChannel());
    }

    @Test
    public void apkWithoutChannelGivesManifestChannel() throws Exception {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        game.getApplicationInfo().sourceDir = apk("plain.apk", null).getPath();

        assertEquals("mi", game.getChannel());
    }
}
