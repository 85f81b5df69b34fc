/*
 * Detaches views from whatever ViewGroup currently holds them.
 */
package ads.base.util.common.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图工具.
 */
public class ViewUtils {

    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left alone instead of throwing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
