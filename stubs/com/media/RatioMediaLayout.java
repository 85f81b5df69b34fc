// Stand-in for com.media.RatioMediaLayout (the ad SDK's media widget): a frame kept at a width / height ratio.
package com.media;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/** The media frame of a native strip, kept at a ratio. */
public class RatioMediaLayout extends RatioFrameLayout {
    public RatioMediaLayout(Context context) {
        super(context);
    }

    public RatioMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
