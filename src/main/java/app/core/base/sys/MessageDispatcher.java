/*
 * Delivers Android messages on the main thread to the registered listeners, through one shared
 * instance. The instance is created when the nested holder class is first initialized, which
 * happens on the first getInstance call. Other code adds listeners straight to the public vector.
 * handleMessage passes each message to every listener, or only logs when the vector is empty.
 */
package app.core.base.sys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {

    public static final String TAG = MessageDispatcher.class.getSimpleName();

    public Vector<MessageListener> listeners = new Vector<>();

    private MessageDispatcher() {
        // Binding to the main looper makes handleMessage, and so every listener callback, run on
        // the UI thread, whichever thread sends the message.
        super(Looper.getMainLooper());
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 139));
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getListenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 231));
        }
    }

    // Listeners are notified from the most recently added to the oldest.
    public final void notifyListeners(Message msg) {
        // The listeners are copied into an array first, so a listener that adds or removes
        // listeners during its callback does not change this loop.
        Object[] listeners = this.listeners.toArray();
        for (int i = listeners.length - 1; i >= 0; i--) {
            MessageListener listener = (MessageListener) listeners[i];
            listener.onMessage(msg);
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    public interface MessageListener {

        void onMessage(Message msg);
    }

    public static class InstanceHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
