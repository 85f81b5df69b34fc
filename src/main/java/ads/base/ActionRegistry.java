package ads.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.init.AppHolder;

/**
 * 广告视图放在哪里: 顶层 Activity 的内容根视图.
 */
public class ActionRegistry {

    private static final ActionRegistry instance = new ActionRegistry();

    public static ActionRegistry getInstance() {
        return instance;
    }

    public static ActionRegistry getController() {
        return instance;
    }

    /**
     * 原生广告在哪里展示: 顶层 Activity.
     */
    public AdModel toModel(AdData adData) {
        return new AdModel(AppHolder.getInstance().getTopActivity());
    }

    /**
     * 没有指定展示位置的原生广告视图放进顶层 Activity.
     */
    public void handleAction(View view, String tag) {
        toModel(null).handleAction(view, tag);
    }

    /**
     * 顶层 Activity 的内容根视图, 广告容器加在它上面; 没有 Activity 时为 null.
     */
    public ViewGroup attach(String tag) {
        Activity activity = AppHolder.getInstance().getTopActivity();
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
