/*
 * Task that returns what DeviceInfoHelper.getDeviceInfo produces for the host context, unchanged.
 */
package ms.bz.bd.c.platform;

public final class DeviceInfoProvider extends PlatformTasks.PlatformTask {

    @Override
    public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
        return DeviceInfoHelper.getDeviceInfo(PlatformHost.getHost().getContext());
    }
}
