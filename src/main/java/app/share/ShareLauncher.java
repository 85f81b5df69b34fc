/*
 * Shows a non-empty offlineText as a toast and stops there; otherwise it initializes DeviceInfo
 * with the activity and opens the url through it.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;

import com.svnsen.DeviceInfo;

import app.event.ui.ToastUtil;

/**
 * 打开协议/说明页面: 离线时只提示 offlineText, 否则交给系统浏览器.
 */
public class ShareLauncher {

    private static final ShareLauncher instance = new ShareLauncher();

    public static ShareLauncher getInstance() {
        return instance;
    }

    /**
     * 打开 url (标题 title 由页面自带); offlineText 不为空时只提示它.
     */
    public void launch(Activity activity, String url, String title, String offlineText) {
        // A null or empty offlineText means the page is opened.
        if (!TextUtils.isEmpty(offlineText)) {
            ToastUtil.showToast(activity, offlineText);
            return;
        }
        // DeviceInfo is initialized with the given activity on every call, before the url is
        // opened.
        DeviceInfo.init(activity);
        DeviceInfo.openUri(url);
    }
}
