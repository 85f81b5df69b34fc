package notch.inset.api;

import android.app.Application;
import android.content.Context;

import app.security.check.license.remote.callback.FinishCallback;

/**
 * Boot service: init runs the boot initializers, and initWithCallback sets who hears when they finish.
 */
public interface BootInitializer {
    void onApplicationCreate(Application application);

    void init(Context context);

    void initWithCallback(FinishCallback callback);
}
