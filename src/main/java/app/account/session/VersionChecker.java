/*
 * Runs the post-launch version check. When the installed version differs from the recorded one, it
 * records the new one. It then asks UpdateManager to check versions on an Activity and, when the
 * listener fires, reports code 0 to AppHolder whatever the result string is.
 */
package app.account.session;

import android.app.Activity;
import android.content.Context;

import app.sdk.init.AppHolder;
import app.security.check.license.remote.verify.VersionCheck;
import app.update.dialog.UpdateManager;

/**
 * 启动后的版本检查: 记下已安装的版本, 向版本服务器查询 (需要时稍后弹出更新提示), 查询结束后通知 AppHolder 的回调.
 */
public class VersionChecker {

    private static final VersionChecker instance = new VersionChecker();

    public static VersionChecker getInstance() {
        return instance;
    }

    public void startVersionCheck(Context context) throws InterruptedException {
        if (VersionCheck.isVersionChanged(context)) {
            VersionCheck.saveVersion(context);
        }
        // UpdateManager takes an Activity, so a context that isn't one falls back to the Activity
        // AppHolder holds.
        Activity activity = context instanceof Activity ? (Activity) context : AppHolder.getInstance().getActivity();
        UpdateManager.getInstance().checkVersion(activity, false, new UpdateManager.VersionListener() {
            @Override
            public void onResult(String result) {
                AppHolder.getInstance().notifyResult(0);
            }
        });
    }
}
