/*
 * Task that makes the SdkInfoHelper for the host context refresh, then returns null.
 */
package ms.bz.bd.c.platform;

public final class ConfigRefresher extends PlatformTasks.PlatformTask {
  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
    SdkInfoHelper.getInstance(PlatformHost.getHost().getContext()).refresh();
    return null;
  }
}
