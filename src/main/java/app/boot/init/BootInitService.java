/*
 * Bridges the BootInitializer service to the InitializerRegistry singleton. init starts the
 * registry's initialization, and initWithCallback installs a listener that passes the registry's
 * finish event on to the caller. onApplicationCreate does nothing.
 */
package app.boot.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import notch.inset.api.BootInitializer;
import app.security.check.license.remote.callback.FinishCallback;

@ServiceImpl
public class BootInitService implements BootInitializer {

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void init(Context context) {
        InitializerRegistry.getInstance().init();
    }

    @Override
    public void initWithCallback(FinishCallback callback) {
        // A null callback is allowed; the listener then ignores the finish event.
        InitializerRegistry.getInstance().setListener(new InitializerRegistry.FinishListener() {

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

}
