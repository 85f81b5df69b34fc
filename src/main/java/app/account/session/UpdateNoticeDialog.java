package app.account.session;

import android.content.Context;

import app.sdk.init.AppHolder;

/**
 * 版本检查 (最小形式; 更新检查本身由 [update] 给出): 检查结束后通知 AppHolder 的回调.
 */
public class UpdateNoticeDialog {

    private static final UpdateNoticeDialog instance = new UpdateNoticeDialog();

    public static UpdateNoticeDialog getInstance() {
        return instance;
    }

    public void startVersionCheck(Context context) throws InterruptedException {
        AppHolder.getInstance().notifyResult(0);
    }
}
