// Stand-in for the security SDK's message logger (ms.bz.bd.c.platform.MessageLogger): writes to logcat.
package ms.bz.bd.c.platform;

import android.util.Log;

public final class MessageLogger {
    private MessageLogger() {
    }

    public static void log(String message) {
        Log.i("MessageLogger", String.valueOf(message));
    }
}
