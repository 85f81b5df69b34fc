/*
 * Checks StreamUtils and TextFileUtils on small inputs: a stream that records when it is closed,
 * and files in a JUnit temporary folder that is removed after each test.
 */
package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

/** The io helpers read, write and close what they are given. */
@RunWith(RobolectricTestRunner.class)
public class IoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void streamIsReadWholeAndClosed() {
        boolean[] closed = {false};
        // close() is overridden to set a flag, so the test can see that readAll closed the stream
        // after returning all three bytes.
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[]{1, 2, (byte) 0xAB}) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };

        assertArrayEquals(new byte[]{1, 2, (byte) 0xAB}, StreamUtils.readAll(in));
        assertTrue(closed[0]);
        // toHex writes two lowercase digits per byte, so 0xAB gives "ab".
        assertEquals("ab", StreamUtils.toHex(new byte[]{(byte) 0xAB}));
    }

    @Test
    public void textIsWrittenWithItsEndingAndReadBack() throws Exception {
        File file = folder.newFile();

        assertTrue(TextFileUtils.writeLine("score", file));
        // A null line is refused with false and adds nothing, so the read below holds only the one
        // written line.
        assertFalse(TextFileUtils.writeLine(null, file));
        // The line ending is a hidden string, here its placeholder.
        assertEquals("scoreh130", TextFileUtils.readText(file));
        assertTrue(TextFileUtils.exists(file.getPath()));
        // Writing below a directory that does not exist returns false instead of throwing.
        assertFalse(TextFileUtils.writeBytes(new byte[]{1}, new File(folder.getRoot(), "missing/dir/file")));
        // A null file gives null.
        assertNull(TextFileUtils.readText(null));
    }
}
