package app.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.mivirex.WebViewActivity;

/**
 * Opens a web page in the app's WebViewActivity.
 */
public class ShareLauncher {

    private static final ShareLauncher instance = new ShareLauncher();

    public static ShareLauncher getInstance() {
        return instance;
    }

    /**
     * Opens url in WebViewActivity (an empty url opens it without one, and it says so and closes);
     * offlineText, when set, is shown first. The title is not shown: WebViewActivity has no title view.
     */
    public void launch(Activity activity, String url, String title, String offlineText) {
        if (!TextUtils.isEmpty(offlineText)) {
            Toast.makeText(activity, offlineText, Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 244), url);
        }
        activity.startActivity(intent);
    }
}
