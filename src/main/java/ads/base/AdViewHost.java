/*
 * A shared lookup point for native ad content and for where ad views go. Lookups go through
 * NativeAdProxy, either by request id or by scanning its bridge's SparseArray of AdControllerBase
 * objects, each holding an AdData. The placement methods use AppHolder's top Activity at the time
 * of the call.
 */
package ads.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ads.base.core.proxy.NativeAdProxy;
import ads.nativead.AdController;
import ads.nativead.AdControllerBase;
import app.sdk.init.AppHolder;

/**
 * 广告视图放在哪里: 顶层 Activity 的内容根视图.
 */
public class AdViewHost {

    private static final AdViewHost instance = new AdViewHost();

    public static AdViewHost getInstance() {
        return instance;
    }

    public static AdViewHost getController() {
        return instance;
    }

    /**
     * 原生广告数据对应的内容 (NativeAdProxy.putNativeData 放入的), 没有时为 null.
     */
    public AdControllerBase findController(AdData adData) {
        // Looked up by adData.getId(), the id AdConfig assigns during construction.
        return (AdControllerBase) NativeAdProxy.getInstance().getNativeData(adData.getId());
    }

    /**
     * 已放入的原生广告内容中第一个类名为 className 的, 没有时为 null.
     */
    public AdController findController(String className) {
        SparseArray<AdControllerBase> controllers = NativeAdProxy.getInstance().bridge.nativeDataArray;
        // Scans in SparseArray key order and compares the exact runtime class name, so a subclass
        // does not match its parent's name.
        for (int i = 0; i < controllers.size(); i++) {
            if (controllers.valueAt(i).getClass().getName().equals(className)) {
                return (AdController) controllers.valueAt(i);
            }
        }
        return null;
    }

    /**
     * 按 id 找已放入的原生广告数据, 没有时为 null.
     */
    public AdData findAdData(int id) {
        AdControllerBase controller = (AdControllerBase) NativeAdProxy.getInstance().getNativeData(id);
        // Returns the AdData that the found controller holds, through getConfig.
        return controller == null ? null : controller.getConfig();
    }

    /**
     * 已放入的原生广告中 code 相同的那些.
     */
    public List<AdData> findAds(String code) {
        List<AdData> ads = new ArrayList<>();
        SparseArray<AdControllerBase> controllers = NativeAdProxy.getInstance().bridge.nativeDataArray;
        for (int i = 0; i < controllers.size(); i++) {
            AdData adData = controllers.valueAt(i).getConfig();
            // A null code matches nothing; otherwise each request whose extra under that key
            // equals code is collected, in key order.
            if (code != null && code.equals(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 43)))) {
                ads.add(adData);
            }
        }
        return ads;
    }

    /**
     * 原生广告在哪里展示: 顶层 Activity.
     */
    public AdModel toModel(AdData adData) {
        // The adData argument is not read, so every request maps to the same top Activity.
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
