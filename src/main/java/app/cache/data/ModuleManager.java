/*
 * Keeps a map of UsageTimer objects and fans activity lifecycle signals out to each of them. It
 * also forwards events to KeyEventReporter and stores a single int in PrefsStore. init must run
 * before the dispatch methods. Until then the map is empty and every dispatch does nothing.
 */
package app.cache.data;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.config.remote2.ConfigStore;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;
import app.core.base.sys.util.SingletonFactory;
import app.cache.data.page.KeyEventReporter;

public class ModuleManager extends SingletonFactory {

    /**
     * Keyed by integer. init registers a single timer under key 0, and calling init again replaces
     * that entry.
     */
    public final HashMap<Integer, UsageTimer> modules = new HashMap<>();


    /**
     * Returns the instance that SingletonFactory keeps for this class, cast back to ModuleManager.
     */
    public static ModuleManager sharedInstance() {
        return (ModuleManager) getInstance(ModuleManager.class);
    }

    public ModuleManager() {
        new HashMap<>();
        new HashMap<>();
    }

    // 事件
    public void event(String eventId, HashMap<String, String> params) {
        KeyEventReporter.getInstance().reportEvent(eventId, params);
    }

    /**
     * Also initialises KeyEventReporter, so events sent through event() before this call reach a
     * reporter that has not been initialised.
     */
    public void init() {
        modules.put(0, new UsageTimer());
        KeyEventReporter.getInstance().init();
    }


    /**
     * Writes under a fixed key, so each call overwrites the previous value.
     */
    public void storeInt(int value) {
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 110), value);
    }

    /**
     * Acts only when the activity's local class name equals the launch activity name from
     * ConfigStore. In that case every timer receives onDestroy. Any other activity, or a null one,
     * is ignored.
     */
    public void dispatchActivityLaunch(Activity activity) {
        if (activity == null) {
            return;
        }

        // 打开启动页时通知全部模块
        if (TextUtils.equals(activity.getLocalClassName(), ConfigStore.getInstance().getLaunchActivityName())) {
            if (modules.size() > 0) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 60));

                for (UsageTimer s : modules.values()) {
                    s.onDestroy();
                }
            }
        }
    }

    /**
     * Each timer receives onCreate here, not a pause callback.
     */
    public void dispatchPause() {
        if (modules.size() > 0) {
            for (UsageTimer s : modules.values()) {
                s.onCreate();
            }
        }
    }

    /**
     * Each timer receives onStop here.
     */
    public void dispatchCreate() {
        if (modules.size() > 0) {
            for (UsageTimer s : modules.values()) {
                s.onStop();
            }
        }
    }

    /**
     * Each timer receives onStart here.
     */
    public void dispatchResume() {
        if (modules.size() > 0) {
            for (UsageTimer s : modules.values()) {
                s.onStart();
            }
        }
    }


}
