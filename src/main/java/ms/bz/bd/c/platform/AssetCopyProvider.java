/*
 * Task that runs AssetCopier against the host context and returns its int status code.
 */
package ms.bz.bd.c.platform;

public final class AssetCopyProvider extends PlatformTasks.PlatformTask {
    @Override
    public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
        return AssetCopier.copyAssetFile(PlatformHost.getHost().getContext());
    }
}
