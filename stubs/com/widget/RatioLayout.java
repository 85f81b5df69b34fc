// Stand-in for com.widget.RatioLayout (the ad SDK's ratio widget): a frame kept at a width / height ratio.
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/** The media frame of a native interstitial, kept at a ratio. */
public class RatioLayout extends RatioFrameLayout {
    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRatio() {
        return ratio;
    }
}
