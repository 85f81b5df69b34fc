// Stand-in for com.widget.MediaFrameLayout (the ad SDK's media container widget): a plain FrameLayout.
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an ad's image or media view is put in. */
public class MediaFrameLayout extends FrameLayout {
    public MediaFrameLayout(Context context) {
        super(context);
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
