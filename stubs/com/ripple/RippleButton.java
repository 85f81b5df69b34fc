// Stand-in for com.ripple.RippleButton (the ad SDK's call-to-action widget): a coloured frame holding a text button.
package com.ripple;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A button: the text view (getButtonView) on a background of the button colour. */
public class RippleButton extends FrameLayout {
    private final TextView buttonView;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        addView(buttonView, new LayoutParams(-1, -1));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        setBackgroundColor(color);
    }

    /** The colour of the press effect; the plain button has none. */
    public void setRipplesColor(int color) {
    }
}
