/*
 * Task that passes its string argument to MessageLogger.log and returns null.
 */
package ms.bz.bd.c.platform;

public final class MessageSink extends PlatformTasks.PlatformTask {
  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
    MessageLogger.log(arg1);
    return null;
  }
}
