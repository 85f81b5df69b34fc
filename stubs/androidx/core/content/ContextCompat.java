// Stand-in for androidx.core.content.ContextCompat (AAR-only library): only the members this project calls.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    private ContextCompat() {
    }

    /** Asks the system whether this process holds the permission. */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission must not be null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
