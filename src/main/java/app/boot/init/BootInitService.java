package app.boot.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import notch.inset.api.AdvancedInsetListener;
import app.security.check.license.remote.callback.FinishCallback;

@ServiceImpl
public class BootInitService implements AdvancedInsetListener {

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void init(Context context) {
        AppConfig2.getInstance().init();
    }

    @Override
    public void initWithCallback(FinishCallback callback) {
        AppConfig2.getInstance().setListener(new AppConfig2.Builder() {

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

}
