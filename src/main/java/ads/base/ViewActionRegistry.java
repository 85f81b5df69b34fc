/*
 * Keeps a shared set of click listeners and action callbacks for ad views and forwards each
 * lifecycle event to the handler matching a given AdData. Listeners are found by the ad's numeric
 * id first and by its string key otherwise, while callbacks are found by key only. Each public
 * dispatch method looks up its handler and does nothing when none matches or the ad is null. The
 * class itself never adds entries to the public maps, and a release is the only event that also
 * drops a listener.
 */
package ads.base;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.core.base.sys.util.SingletonFactory;
import app.core.base.sys.log.Logger;
import ads.nativead.AdController;
import app.sdk.init.AppHolder;

public class ViewActionRegistry extends SingletonFactory {

    /**
     * Callbacks keyed by the ad's string key, read by findCallback and resetCallback.
     */
    public final HashMap<String, ActionCallback> actionCallbacks = new HashMap<>();
    /**
     * Fallback listeners by string key, used only when the id map has no entry for the ad.
     */
    public final HashMap<String, ViewClickListener> listenersByKey = new HashMap<>();
    /**
     * Primary listeners by ad id; handleRelease removes the entry after notifying it.
     */
    public final HashMap<Integer, ViewClickListener> listenersById = new HashMap<>();

    // region Interfaces

    public interface ViewClickListener {
        void onClicked(AdData of);
        void onLongClicked(AdData of);
        void onReleased(AdData of);
        void onUnregistered(AdData of);
        void onNotify(AdData of, AppHolder appHolder);
    }

    public interface ActionCallback {
        void onDispatch(AdData of, AppHolder appHolder);
        void onRemoved(AdData of);
        void onReset();
    }

    // endregion

    public static ViewActionRegistry getSharedInstance() {
        // Returns the instance SingletonFactory keeps for this class, cast back to the concrete
        // type.
        return (ViewActionRegistry) getInstance(ViewActionRegistry.class);
    }

    public void notifyListener(AdData of, AppHolder appHolder) {
        ViewClickListener listener = findListener(of);
        if (listener != null) {
            listener.onNotify(of, appHolder);
        }
    }

    /**
     * Ignores this registry's maps and passes the lookup on to the AdViewHost controller.
     */
    public AdController findListenerByName(String className) {
        AdViewHost manager = AdViewHost.getController();
        return manager.findController(className);
    }

    // region Click Lifecycle

    public void handleClick(AdData of) {
        ViewClickListener listener = findListener(of);
        if (listener == null) {
            return;
        }
        listener.onClicked(of);
    }

    public void handleLongClick(AdData of) {
        ViewClickListener listener = findListener(of);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 132));
        if (listener == null) {
            return;
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 77));
        listener.onLongClicked(of);
    }

    public void handleRelease(AdData of) {
        // Log text is a prefix string followed by the current number of key-based listeners.
        String count = Base64DecryptUtils.decrypt(new byte[]{}, 87) + listenersByKey.size();
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 25), count);
        ViewClickListener listener = findListener(of);
        if (listener == null) {
            return;
        }
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 36));
        // The listener is notified before removal so it still receives the release event.
        listener.onReleased(of);
        removeListener(of);
    }

    // endregion

    // region Listener & Callback Dispatch

    public void unregisterView(AdData of) {
        ViewClickListener listener = findListener(of);
        if (listener == null) {
            return;
        }
        listener.onUnregistered(of);
    }

    /**
     * Takes a raw key rather than an AdData, so a callback can be reset without an ad object.
     */
    public void resetCallback(String key) {
        ActionCallback callback = actionCallbacks.get(key);
        if (callback == null) {
            return;
        }
        callback.onReset();
    }

    public void dispatchCallback(AdData of, AppHolder appHolder) {
        ActionCallback callback = findCallback(of);
        if (callback == null) {
            return;
        }
        callback.onDispatch(of, appHolder);
    }

    public void dispatchRemove(AdData of) {
        ActionCallback callback = findCallback(of);
        if (callback == null) {
            return;
        }

        callback.onRemoved(of);
    }

    // endregion

    // Looks the listener up by id first, then falls back to the key.
    public final ViewClickListener findListener(AdData of) {
        if (of != null) {
            // The id lookup wins: if id 5 and key "a" both have listeners, the id-5 listener is
            // returned.
            if (listenersById.size() > 0 && listenersById.containsKey(of.getId())) {
                return listenersById.get(of.getId());
            } else if (listenersByKey.size() > 0 && !TextUtils.isEmpty(of.getKey())) {
                return listenersByKey.get(of.getKey());
            }
        }
        return null;
    }

    /**
     * Clears only the id map, so a listener registered by key stays registered after a release.
     */
    public final void removeListener(AdData of) {
        if (of == null) {
            return;
        }
        if (listenersById.size() > 0) {
            listenersById.remove(Integer.valueOf(of.getId()));
        }
    }

    public final ActionCallback findCallback(AdData of) {
        // An ad with an empty key never matches a callback, even if its id is set.
        if (of != null && !TextUtils.isEmpty(of.getKey())) {
            return actionCallbacks.get(of.getKey());
        }
        return null;
    }
}
