/*
 * Implements the AnalyticsService interface by forwarding each call, with its arguments unchanged,
 * to the AnalyticsFacade singleton. Each method fetches the facade through getInstance() at call
 * time and holds no state of its own. The ServiceImpl annotation marks the class for the razerdp
 * service-module mechanism. The lifecycle methods can therefore be wired into Application and
 * Activity callbacks with no other setup here.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.alvatra.analytics.AnalyticsFacade;

import java.util.HashMap;

import app.core.base.sdk.service.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void applicationAttachBaseContext(Application application, Context attachContext) {
        // Passes both the Application and the separate attach context, so the facade sees the
        // context given during attach.
        AnalyticsFacade.getInstance().applicationAttachBaseContext(application, attachContext);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsFacade.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsFacade.getInstance().activityOnResume(activity);
    }

    @Override
    public void crashUpload(String message, HashMap<String, Object> map) {
        AnalyticsFacade.getInstance().crashUpload(message, map);
    }

    @Override
    public void init(Context context) {
        AnalyticsFacade.getInstance().init(context);
    }

    @Override
    public void initInstance() {
        // The returned instance is discarded; the call exists only for whatever getInstance()
        // itself does.
        AnalyticsFacade.getInstance();
    }

    @Override
    public void event(Context context, String key, HashMap<String, String> map) {
        AnalyticsFacade.getInstance().event(context, key, map);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsFacade.getInstance().activityOnPause(activity);
    }


    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsFacade.getInstance().applicationOnCreate(application);
    }
}
