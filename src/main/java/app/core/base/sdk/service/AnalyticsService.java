/*
 * Hooks an implementation receives: the Application at attachBaseContext and onCreate, each
 * Activity at create, resume and pause, event with string values, and crashUpload with object
 * values. No call order is fixed by the interface.
 */
package app.core.base.sdk.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * 统计服务: 应用与 Activity 生命周期、事件与崩溃信息交给统计插件.
 */
public interface AnalyticsService {
    void applicationAttachBaseContext(Application application, Context attachContext);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void crashUpload(String message, HashMap<String, Object> map);

    void init(Context context);

    void initInstance();

    void event(Context context, String key, HashMap<String, String> map);

    void activityOnPause(Activity activity);

    void applicationOnCreate(Application application);
}
