/*
 * Task that returns the host app's versionName from its PackageInfo, or an empty string if the
 * lookup throws.
 */
package ms.bz.bd.c.platform;

import android.content.Context;

public final class VersionNameProvider extends PlatformTasks.PlatformTask {

  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra)
      throws Throwable {
    Context context = PlatformHost.getHost().getContext();
    String versionName = "";
    try {
      // A null name from the package manager is returned as null, not as an empty string.
      versionName = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0).versionName;
    } catch (Throwable e) {
    }
    return versionName;
  }

}
