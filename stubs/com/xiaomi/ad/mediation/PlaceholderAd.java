// Stand-in for the Xiaomi ad mediation SDK: the plain placeholder view every stand-in ad shows.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A grey box saying "Ad" (a tap on it is a click) with a close button in its top-right corner. */
public class PlaceholderAd extends FrameLayout {
    public final TextView content;
    public final Button closeButton;

    public PlaceholderAd(Context context, String label, String closeText) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        content = new TextView(context);
        content.setText(label);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(-1, -1));
        closeButton = new Button(context);
        closeButton.setText(closeText);
        addView(closeButton, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    /** Takes the view off the screen. */
    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void setOnAdClick(View.OnClickListener listener) {
        content.setOnClickListener(listener);
    }

    public void setOnClose(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
