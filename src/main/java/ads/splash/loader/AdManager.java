package ads.splash.loader;

import android.text.TextUtils;

import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;

/**
 * The ad SDK start-up for AdTypeRouter: started with the app key, cached once it has started.
 */
public class AdManager {
    public static AdManager instance;

    private volatile boolean started;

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

    public boolean isStarted() {
        return started;
    }

    /** Starts with key as the app id (an empty key fails) and answers on the main thread. */
    public void init(String key, final InitCallback callback) {
        if (TextUtils.isEmpty(key)) {
            Logger.error("AdManager", "init failed: no app id");
            return;
        }
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                started = true;
                callback.onSuccess();
            }
        });
    }
}
