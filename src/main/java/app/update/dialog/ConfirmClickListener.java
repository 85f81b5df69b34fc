/*
 * Handles the confirm button of the update dialog. It closes the dialog, then uses the same
 * type-based routing as the action button: type 0 updates directly, types 1 and 2 try the store
 * page or the config URL first, and other types stop. The fallback calls task.owner.startUpdate,
 * which receives the button, progress bar and value but no title view.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.svnsen.DeviceInfo;

import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;

public class ConfirmClickListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    public final Dialog dialog;
    public final TextView button;
    public final ProgressBar progressBar;
    /**
     * Only forwarded to startUpdate as its last argument.
     */
    public final int value;

    public ConfirmClickListener(UpdatePromptTask task, Dialog dialog, TextView button, ProgressBar progressBar, int value) {
        this.task = task;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any branch, so it closes even when an unknown type then
        // returns without doing anything.
        dialog.dismiss();

        String url = task.config.getUrl();
        String param = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 212), url, "");

        // Types 1 and 2 first try an external route; the update only starts if that fails
        if (task.config.getType() != 0) {
            if (task.config.getType() == 1) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 13));
                // The activity is handed to DeviceInfo on each type-1 tap, before the store page
                // is requested for this app's package.
                DeviceInfo.init(task.activity);
                if (DeviceInfo.openMarketDetails(task.activity.getPackageName())) {
                    return;
                }
            } else if (task.config.getType() == 2) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 2));
                if (DeviceInfo.openUri(task.config.getUrl())) {
                    return;
                }
            } else {
                return;
            }
        }
        // Runs for type 0, or when the store or URL launch reported failure.
        task.owner.startUpdate(task.activity, param, task.config, button, progressBar, value);
    }
}
