/*
 * Builds a dialog from a layout and theme and sizes its window, turning dp sizes into pixels while
 * passing negative layout constants through unchanged.
 */
package app.ui.app;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import app.event.ui.DensityUtils;

/**
 * 按给定布局与样式显示的对话框, 宽高以 dp 给出 (负数为 ViewGroup.LayoutParams 的 MATCH_PARENT/WRAP_CONTENT).
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float width, float height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(toSize(context, width), toSize(context, height));
        }
    }

    /**
     * Example: -2 (WRAP_CONTENT) stays -2, while 300 becomes DensityUtils.dp2px(context, 300).
     */
    private static int toSize(Context context, float size) {
        return size < 0 ? (int) size : DensityUtils.dp2px(context, size);
    }
}
