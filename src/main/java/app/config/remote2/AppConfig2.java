package app.config.remote2;

import android.app.Activity;
import android.view.Window;

/**
 * Window settings of the app's dialog-like activities, from the app config.
 */
public class AppConfig2 {

    private static final AppConfig2 instance = new AppConfig2();

    public static AppConfig2 getInstance() {
        return instance;
    }

    /**
     * The ActivityInfo screen orientation of the app config.
     */
    public int getScreenOrientation() {
        return ConfigStore.getInstance().getOrientation();
    }

    /**
     * Drops the title bar; called before the activity's content is set.
     */
    public void applyWindowSetup(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
