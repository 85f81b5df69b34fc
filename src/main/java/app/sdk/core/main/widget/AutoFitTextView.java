/*
 * Sizes single-line text to the largest whole pixel size, from the maximum down toward the
 * minimum, that fits the view's width less padding and twice the margin. It refits when the view
 * is resized and when its text changes.
 */
package app.sdk.core.main.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字在给定的最小与最大字号 (像素) 之间取能放下的最大字号, 左右各留 margin.
 */
public class AutoFitTextView extends TextView {

    private int mMinTextSize;
    private int mMaxTextSize;
    private int mMargin;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public void setMinTextSize(int minTextSize) {
        this.mMinTextSize = minTextSize;
    }

    public void setMaxTextSize(int maxTextSize) {
        this.mMaxTextSize = maxTextSize;
    }

    public void setMargin(int margin) {
        this.mMargin = margin;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        // Example: width 300, padding 10 on each side and margin 20 give 300 - 20 - 40 = 240 px
        // available.
        int available = width - getPaddingLeft() - getPaddingRight() - 2 * mMargin;
        // With no width yet or no maximum set (0), the current text size is left alone.
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        // The search measures on a copy, so the view's own paint is not changed until the final
        // size is set.
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        int size = mMaxTextSize;
        paint.setTextSize(size);
        // The loop stops at the minimum even if the text still overflows; a maximum at or below
        // the minimum is used unchanged.
        while (size > mMinTextSize && paint.measureText(text) > available) {
            size--;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
