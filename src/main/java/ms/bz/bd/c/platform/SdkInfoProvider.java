/*
 * Task that returns the result of readSdkInfo on the SdkInfoHelper for the host context.
 */
package ms.bz.bd.c.platform;

public final class SdkInfoProvider extends PlatformTasks.PlatformTask {

    @Override
    public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
        return SdkInfoHelper.getInstance(PlatformHost.getHost().getContext()).readSdkInfo();
    }

}
