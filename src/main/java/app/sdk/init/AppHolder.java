/*
 * Keeps one shared holder of the Application, its parsed XML config and the most recently created
 * or resumed Activity, and looks up service implementations by interface type. init must run
 * first: it records the application, parses the config asset, registers for activity lifecycle
 * events and builds the ordered provider list that get scans. Two separate listener lists
 * broadcast config-state changes and integer step results, each notified over a snapshot copy.
 */
package app.sdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ad.core.runtime.state.ConfigState;
import app.ad.core.runtime.state.ConfigPart;
import ad.netcity.report.ResourceLoader;
import app.config.remote2.XmlValueMap;
import app.core.util.cache.store.ClassCacheProvider;

/**
 * 持有 Application、当前顶层 Activity, 并按接口类型从服务注册表中查找实现.
 */
public class AppHolder implements Application.ActivityLifecycleCallbacks {

    /**
     * Eagerly created singleton; getInstance returns this same object.
     */
    public static final AppHolder instance = new AppHolder();

    private static final String CONFIG_FILE = "game_config.xml";

    /**
     * Filled by init in the order of the registries array; get searches it front to back, so
     * earlier registries win.
     */
    private final List<ClassCacheProvider> providers = new ArrayList<>();

    private Application application;

    private Activity topActivity;

    private XmlValueMap config;

    private String sessionToken;

    public static AppHolder getInstance() {
        return instance;
    }

    /**
     * 记下 Application 与应用配置 (assets/game_config.xml), 跟踪 Activity, 并创建 registries 中的每个服务注册表.
     */
    public void init(Application app, Class[] registries) throws ReflectiveOperationException, IOException {
        // Set before anything that can throw, so if reading or parsing the config fails, isReady
        // already reports true while no lifecycle tracking or providers exist.
        application = app;
        config = XmlValueMap.parse(ResourceLoader.readAsset(app, CONFIG_FILE));
        app.registerActivityLifecycleCallbacks(this);
        for (Class registry : registries) {
            // Each registry class needs a no-argument constructor and must be a
            // ClassCacheProvider, otherwise a reflective exception or a ClassCastException stops
            // init part way.
            providers.add((ClassCacheProvider) registry.getDeclaredConstructor().newInstance());
        }
    }

    /**
     * 第一个登记了 clz 的实现, 没有时为 null.
     */
    public <T> T get(Class<T> clz) {
        for (ClassCacheProvider provider : providers) {
            SparseArray<Object> found = provider.getProviders().get(clz);
            if (found != null && found.size() > 0) {
                // SparseArray keeps its keys sorted, so valueAt(0) is the entry with the smallest
                // key; a registry holding an empty array is skipped and the next one is tried.
                return clz.cast(found.valueAt(0));
            }
        }
        return null;
    }

    public XmlValueMap getConfig() {
        return config;
    }

    /**
     * 登录会话标识, 未登录时为 null.
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * 当前是否有可用网络.
     */
    public boolean isNetworkReady() {
        return com.svnsen.DeviceInfo.getNetworkType() != 0;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** Whether init has run (the application is known). */
    public boolean isReady() {
        return application != null;
    }

    public Activity getActivity() {
        return topActivity;
    }

    public Activity getCurrentActivity() {
        return topActivity;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public Activity getActivityHolder() {
        return topActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on both creation and resume, so the last activity to come to the front is tracked;
        // pausing or stopping does not clear it.
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the tracked activity itself is destroyed, so finishing an older
        // activity underneath keeps the current reference.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    /** 应用状态变化的接收者 (如 AdHelper 在配置就绪时重读广告开关). */
    public interface AppHolderCallback {
        void onChanged(ConfigState state, ConfigPart marker);
    }

    private final List<AppHolderCallback> callbacks = new ArrayList<>();

    public void addCallback(AppHolderCallback callback) {
        callbacks.add(callback);
    }

    /**
     * 告诉每个 AppHolderCallback 应用状态变了.
     */
    public void notifyChanged(ConfigState state, ConfigPart marker) {
        // Iterating a copy lets a callback add callbacks without a
        // ConcurrentModificationException; callbacks added this way are not called this round.
        for (AppHolderCallback callback : new ArrayList<>(callbacks)) {
            callback.onChanged(state, marker);
        }
    }

    /**
     * 启动流程中的一步结束时的回调.
     */
    public interface ResultCallback {
        void onResult(int code);
    }

    private final List<ResultCallback> resultCallbacks = new ArrayList<>();

    /**
     * Both setters append to the same list; nothing removes entries, and registering one callback
     * twice makes it run twice per notifyResult.
     */
    public void setCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
    }

    /**
     * 把结果交给 setCallback / setResultCallback 设下的每个回调.
     */
    public void notifyResult(int code) {
        for (ResultCallback callback : new ArrayList<>(resultCallbacks)) {
            callback.onResult(code);
        }
    }
}
