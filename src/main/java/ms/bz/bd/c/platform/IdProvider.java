/*
 * Task that reads an id from the IdHelper for the host context while holding its lock. It returns
 * the id as a decimal string, or "-1" if getId throws.
 */
package ms.bz.bd.c.platform;

import java.util.Objects;

public final class IdProvider extends PlatformTasks.PlatformTask {
  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
    IdHelper idHelper = IdHelper.getInstance(PlatformHost.getHost().getContext());
    Objects.requireNonNull(idHelper);
    int id = -1;
    try {
        synchronized (idHelper) {
            id = idHelper.getId();
        }
    } catch (Exception e) {
        id = -1;
    }

    return id + "";
  }
}
