/*
 * Registered service implementation of PayLifecycle that forwards each application and Activity
 * callback unchanged to the LifecycleHelper singleton. init2 is the call that leads to payment
 * channels being created, so it must come before resume and pause for those to reach any channel.
 */
package app.cache.net.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import notch.inset.api.PayLifecycle;

@ServiceImpl
public class PayLifecycleImpl implements PayLifecycle {
    @Override
    public void onCreate(Application application) {
        LifecycleHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void warmUp() {
        // Only touches getInstance, which loads LifecycleHelper and so builds its static instance
        // before the first real callback.
        LifecycleHelper.getInstance();
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        LifecycleHelper.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void init2(Context context) {
        LifecycleHelper.getInstance().init(context);
    }


    @Override
    public void onActivityCreated(Activity activity) {
        LifecycleHelper.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LifecycleHelper.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleHelper.getInstance().activityOnPause(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LifecycleHelper.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleHelper.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

}
