/*
 * Schedules a second layout pass for a view, run after the current one through the view's message
 * queue.
 */
package app.ui.image.cache;

import android.view.View;

/**
 * 广告媒体视图的尺寸.
 */
public class ThumbnailSizer {

    /** 视图放入后, 等它所在的布局排好再按新尺寸重新排一次. */
    public static void awaitLayout(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
            }
        });
    }
}
