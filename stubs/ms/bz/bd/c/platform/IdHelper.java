// Stand-in for the security SDK's id helper (ms.bz.bd.c.platform.IdHelper): the id it gives is the app's
// Linux user id.
package ms.bz.bd.c.platform;

import android.content.Context;

public final class IdHelper {

    private static IdHelper instance;

    private final Context context;

    private IdHelper(Context context) {
        this.context = context;
    }

    public static synchronized IdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IdHelper(context);
        }
        return instance;
    }

    public int getId() {
        return context.getApplicationInfo().uid;
    }
}
