package ads.splash.loader;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MIMOAdSdkConfig;
import com.miui.zeus.mimo.sdk.MiMoNewSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import app.core.base.sys.log.Logger;
import app.sdk.init.AppHolder;

/**
 * The ad mediation SDK start-up for EmptyAppMarker: init with the app key; cached once the SDK has started.
 */
public class AdManager {
    public static AdManager instance;

    /** Told when the SDK has started. */
    public interface InitCallback {
        void onSuccess();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isCached() {
        return MiMoNewSdk.isInitSuccess();
    }

    public void init(String key, final InitCallback callback) {
        Context context = AppHolder.getInstance().getApplication();
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        MiMoNewSdk.init(context, key, appName, new MIMOAdSdkConfig.Builder().build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.error("AdManager", "init failed " + errorCode);
            }
        });
    }
}
