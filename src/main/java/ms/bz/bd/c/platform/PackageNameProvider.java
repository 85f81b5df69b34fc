/*
 * Task that returns the host context's package name, or an empty string when the host has no
 * context.
 */
package ms.bz.bd.c.platform;

import android.content.Context;

public final class PackageNameProvider extends PlatformTasks.PlatformTask {
  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra)
      throws Throwable {
    Context context = PlatformHost.getHost().getContext();
    String pkg = "";
    if (context != null) {
      pkg = context.getPackageName();
    }
    return pkg;
  }
}
