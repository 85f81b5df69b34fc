/*
 * Task that returns the host app's versionCode from its PackageInfo as a decimal string.
 */
package ms.bz.bd.c.platform;

import android.content.Context;

public final class VersionCodeProvider extends PlatformTasks.PlatformTask {
  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
    Context context = PlatformHost.getHost().getContext();
    int versionCode;

    try {
      versionCode = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0).versionCode;
    } catch (Throwable ignored) {
      // Any failure, including a missing package or a null context, gives -1, so the result is
      // "-1".
      versionCode = -1;
    }

    String versionCodeStr = (String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}) + versionCode;
    return String.valueOf(versionCode);
  }

}
