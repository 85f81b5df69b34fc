/*
 * Replaces android.graphics.Movie for tests. decodeByteArray decodes the image with ImageIO into a
 * Bitmap and keeps it on the shadow of a new Movie; width, height and draw all use that bitmap.
 * Duration is always 0, and setTime only records the time for tests to read.
 */
package com.telvonex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Test host for android.graphics.Movie, whose GIF decoder is native: decodes the first frame with ImageIO. */
@Implements(Movie.class)
public class ShadowGifMovie {

    private Bitmap frame;
    /**
     * Stays -1 until setTime is called, so a test can tell whether the view ever set a time.
     */
    int time = -1;

    @Implementation
    protected static Movie decodeByteArray(byte[] data, int offset, int length) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, offset, length));
        // With a scan size equal to the width, getRGB returns one ARGB int per pixel, row by row,
        // which is the layout Bitmap.createBitmap(int[], w, h, config) expects.
        int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // Movie's long constructor is called through reflection with 1L. Its shadow is then pulled
        // off that instance to hold the frame.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowGifMovie shadow = Shadow.extract(movie);
        shadow.frame = Bitmap.createBitmap(argb, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        return movie;
    }

    @Implementation
    protected int width() {
        return frame.getWidth();
    }

    @Implementation
    protected int height() {
        return frame.getHeight();
    }

    @Implementation
    protected int duration() {
        return 0;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        // Draws the frame unscaled at x, y; any scaling comes from the matrix the caller set on
        // the canvas.
        canvas.drawBitmap(frame, x, y, null);
    }
}
