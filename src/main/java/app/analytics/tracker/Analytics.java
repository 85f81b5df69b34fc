package app.analytics.tracker;

import android.content.Context;

import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import app.crash.CrashClient;

/**
 * 友盟统计的启动 (统计、游戏统计与崩溃收集) 与事件参数.
 */
public class Analytics {

    private static Context context;

    /** Starts Umeng analytics and game analytics, and hands the crash client to the crash SDK. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.init(context);
        CrashApi.createInstanceEx(context, context.getPackageName(), false, null, new CrashClient());
    }

    /** The event's attributes as Umeng event parameters; empty when there are none. */
    public static HashMap<String, Object> buildUserParams(HashMap<String, String> attributes) {
        HashMap<String, Object> params = new HashMap<>();
        if (attributes != null) {
            params.putAll(attributes);
        }
        return params;
    }

    /** Reports a crash log's type to Umeng as an error. */
    public static void recordSimpleEvent(String error) {
        if (context != null) {
            MobclickAgent.reportError(context, error);
        }
    }
}
