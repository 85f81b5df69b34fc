/*
 * Renders GifMovieView into a bitmap with Robolectric's native graphics, with ShadowGifMovie
 * replacing the native GIF decoder. Test GIFs are built in memory with ImageIO as solid red
 * images, so every drawn pixel should be red. The tests check the measured size, the drawn pixels,
 * the scale and the time set on the movie.
 */
package com.telvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The view plays a GIF it is given, scaled to the space it gets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGifMovie.class)
public class GifMovieViewTest {

    /**
     * Fills every pixel with 0xFF0000 (red; TYPE_INT_RGB has no alpha), encodes the image as GIF,
     * then decodes it through Movie, which ShadowGifMovie handles.
     */
    private static Movie gif(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0xFF0000);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        byte[] bytes = out.toByteArray();
        return Movie.decodeByteArray(bytes, 0, bytes.length);
    }

    private static GifMovieView shown(Movie movie, int size) {
        GifMovieView view = new GifMovieView(RuntimeEnvironment.getApplication());
        // The movie is set directly on the field before measuring, so both measure and layout see
        // it.
        view.movie = movie;
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        // EXACTLY forces the view to the given size on both axes, whatever the GIF's own size.
        view.measure(spec, spec);
        view.layout(0, 0, size, size);
        return view;
    }

    @Test
    public void drawsTheGifScaledToItsSize() throws Exception {
        Movie movie = gif(4, 2);
        assertNotNull(movie);
        GifMovieView view = shown(movie, 8);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertEquals(8, view.getMeasuredWidth());
        assertEquals(8, view.getMeasuredHeight());
        // Both (7,7) and (0,0) are red, so the 4x2 frame covers the whole 8x8 bitmap and not just
        // an 8x4 band at the top.
        assertEquals(Color.RED, bitmap.getPixel(7, 7));
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        int time = ((ShadowGifMovie) Shadow.extract(movie)).time;
        // The shadow's time starts at -1, so a value in 0 to 999 shows the view called setTime
        // with a time under 1000.
        assertTrue(time >= 0 && time < 1000);
    }

    @Test
    public void aGifLargerThanTheViewShrinksToIt() throws Exception {
        GifMovieView view = shown(gif(20, 20), 10);

        assertEquals(10, view.getMeasuredWidth());
        // A 20x20 GIF in a 10x10 view gives a scaleX of 10 / 20 = 0.5.
        assertEquals(0.5f, view.scaleX, 0f);
    }
}
