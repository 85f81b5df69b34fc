// Stand-in for com.admedia.AdMediaView (the ad SDK's media view): a ratio frame the ad's image or video goes in.
package com.admedia;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/** The frame an ad's media is shown in, kept at a ratio. */
public class AdMediaView extends RatioFrameLayout {
    public AdMediaView(Context context) {
        super(context);
    }

    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
