/*
 * Task that reports whether the host application is debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo flags.
 */
package ms.bz.bd.c.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebuggableChecker extends PlatformTasks.PlatformTask {

  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
    boolean debuggable = false;
    try {
      Context context = PlatformHost.getHost().getContext();
      // A null context or ApplicationInfo, or any exception, yields false rather than an error.
      debuggable =
          null != context
              && null != context.getApplicationInfo()
              && (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    } catch (Throwable e) {

    }
    return debuggable;
  }
}
