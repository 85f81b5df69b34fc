/*
 * Handles a tap on the update prompt's action button by choosing an update route from the config's
 * type. Type 0 goes straight to the in-app update. Type 1 first tries the store details page for
 * this app's own package. Type 2 first tries opening the config URL. Any other type does nothing.
 * When a type 1 or 2 launch returns false, control falls through to
 * task.owner.startUpdateWithCancel, which receives the button, title, progress bar and value held
 * here.
 */
package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;

import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;

public class ActionClickListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    public final TextView button;
    public final TextView title;
    public final ProgressBar progressBar;
    /**
     * Not read here; it is only passed on to the owner's update call.
     */
    public final int value;

    public ActionClickListener(UpdatePromptTask task, TextView button, TextView title, ProgressBar progressBar, int value) {
        this.task = task;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        String url = task.config.getUrl();
        // The lookup takes the config URL and "" as arguments. It runs before the type check,
        // though only the final update call uses the result.
        String param = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 212), url, "");

        // Types 1 and 2 first try an external route; the update only starts if that fails
        if (task.config.getType() != 0) {
            if (task.config.getType() == 1) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 168));
                String pkg = task.activity.getPackageName();
                // DeviceInfo is initialised with the activity on every type-1 tap, before
                // openMarketDetails is tried.
                DeviceInfo.init(task.activity);
                if (DeviceInfo.openMarketDetails(pkg)) {
                    return;
                }
            } else if (task.config.getType() == 2) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 37));
                if (DeviceInfo.openUri(task.config.getUrl())) {
                    return;
                }
            } else {
                // Unknown types, for example 3, return here and never start an update.
                return;
            }
        }
        // Reached for type 0, or when the type-1 or type-2 open call returned false.
        task.owner.startUpdateWithCancel(task.activity, param, task.config, button, title, progressBar, value);
    }
}
