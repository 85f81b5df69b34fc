package notch.inset.api;

import app.security.check.license.remote.callback.MarkerCallback;

/**
 * Has the same eight operations as ConfigTask. Only the callback type differs: setCallback
 * takes a MarkerCallback.
 */
public interface InsetTask {
    void cancel();

    void init();

    void load(String str);

    void setCallback(MarkerCallback callback);

    void remove(String str);

    void release();

    void show(String str);

    void clear();
}
