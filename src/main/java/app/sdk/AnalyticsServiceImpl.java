package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.alvatra.analytics.BDfi;

import java.util.HashMap;

import app.core.base.sdk.service.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void applicationAttachBaseContext(Application Application, Context attachContext) {
        BDfi.getInstance().applicationAttachBaseContext(Application, attachContext);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        BDfi.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        BDfi.getInstance().activityOnResume(activity);
    }

    @Override
    public void crashUpload(String message, HashMap<String, Object> map) {
        BDfi.getInstance().crashUpload(message, map);
    }

    @Override
    public void init(Context context) {
        BDfi.getInstance().init(context);
    }

    @Override
    public void initInstance() {
        BDfi.getInstance();
    }

    @Override
    public void event(Context context, String key, HashMap<String, String> map) {
        BDfi.getInstance().event(context, key, map);
    }

    @Override
    public void activityOnPause(Activity activity) {
        BDfi.getInstance().activityOnPause(activity);
    }


    @Override
    public void applicationOnCreate(Application Application) {
        BDfi.getInstance().applicationOnCreate(Application);
    }
}
