/*
 * Wraps the Activity an ad is shown in, and adds ad views to that Activity's content root, tagging
 * each view.
 */
package ads.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告展示在哪里: 一个 Activity, 广告视图放进它的内容根视图.
 */
public class AdModel {

    private final Activity activity;

    public AdModel(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 把广告视图 (带它自己的 LayoutParams) 放进 Activity 的内容根视图, tag 记在视图上.
     */
    public void showInContainer(View view, String tag) {
        view.setTag(tag);
        // android.R.id.content is the root view that holds the Activity's content view.
        ViewGroup root = activity.findViewById(android.R.id.content);
        // A view without its own LayoutParams is added at MATCH_PARENT in both directions,
        // covering the content area.
        if (view.getLayoutParams() != null) {
            root.addView(view, view.getLayoutParams());
        } else {
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 原生广告视图渲染完成: 放进 Activity 的内容根视图, tag 为视图的类别.
     */
    public void handleAction(View view, String tag) {
        showInContainer(view, tag);
    }
}
