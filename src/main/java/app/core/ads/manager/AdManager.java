/*
 * Singleton that finds an ad container by tag: AdViewHost attaches a root for the tag, and that
 * root is searched for a view with the same tag.
 */
package app.core.ads.manager;

import android.view.View;
import android.view.ViewGroup;

import ads.base.AdViewHost;

/**
 * 屏幕上的广告容器.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * 顶层 Activity 中以 tag 放入的广告容器 (AdModel.showInContainer), 没有时为 null.
     */
    public View getContainer(String tag) {
        ViewGroup root = AdViewHost.getInstance().attach(tag);
        // Null when no root comes back or nothing matches; findViewWithTag also matches the root
        // itself.
        return root == null ? null : root.findViewWithTag(tag);
    }
}
