/*
 * Supplies a full-screen FrameLayout on top of the current Activity's content, one per tag. A
 * repeated tag returns the layout already added instead of stacking another.
 */
package app.cache.ui.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sdk.init.AppHolder;

/**
 * 在当前 Activity 上铺一层全屏 FrameLayout (以 tag 区分, 已有则复用).
 */
public class OverlayLayer {

    private static final OverlayLayer instance = new OverlayLayer();

    public static OverlayLayer getInstance() {
        return instance;
    }

    public FrameLayout createLayout(String tag) {
        Activity activity = AppHolder.getInstance().getActivity();
        if (activity == null) {
            // With no foreground Activity nothing is created and callers receive null.
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // findViewWithTag searches the whole content tree, so any view that has the same tag is
        // reused.
        FrameLayout layout = content.findViewWithTag(tag);
        if (layout == null) {
            layout = new FrameLayout(activity);
            layout.setTag(tag);
            // Added last with MATCH_PARENT in both directions, so it covers and draws above the
            // existing content.
            content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Made visible again even if an earlier caller hid the reused layout.
        layout.setVisibility(android.view.View.VISIBLE);
        return layout;
    }
}
