/*
 * Runs the app update flow: checkVersion reads update_url from ConfigStore, fetches it on
 * TaskExecutor and returns to the UI thread, where onVersion parses the reply into info and hands
 * it to UpdatePromptTask to show a prompt. The prompt's buttons lead to startUpdate (optional) or
 * startUpdateWithCancel (forced), which install an already downloaded package or download it
 * through DownloadCacheManager and install on completion. Whenever no prompt is shown, or a prompt
 * is dismissed, UpdateState is set to allowed. The hidden and forced switches change how the next
 * reply is handled.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;

import java.io.File;

import ad.netcity.report.ThreadUtils;
import app.config.remote2.ConfigStore;
import app.core.base.sys.exec.TaskExecutor;
import app.core.base.sys.log.Logger;
import app.download.cache.work.CacheEvent;
import app.download.cache.work.DownloadCacheManager;
import app.event.config.ApiClient;
import app.event.config.HttpResult;
import app.sdk.core.core.config.UpdateState;
import app.ui.notification.badge.progress.NotificationHelper;

/**
 * 更新管理: 向版本服务器 (应用配置 update_url) 查询, 弹出更新提示, 下载并安装新安装包.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";

    /**
     * Created eagerly; every caller shares this instance and its info.
     */
    private static final UpdateManager instance = new UpdateManager();

    /**
     * Set lazily by the first download and reused afterwards.
     */
    public DownloadCacheManager cacheManager;
    /**
     * The last reply that parsed; a reply that fails to parse leaves the previous one in place.
     */
    private UpdateInfo info;
    private String infoText = "";
    private boolean hidden;
    private boolean forced;

    public interface VersionListener {
        void onResult(String result);
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * Static accessor through which UpdatePromptTask reads the stored info.
     */
    public static UpdateInfo getInfo(UpdateManager owner) {
        return owner.info;
    }

    /** Shows the app's own update layout instead of the built-in dialog. */
    public static void showCustomDialog(UpdateManager owner, Activity activity, int layoutId, UpdateInfo config, int level) {
        Dialog dialog = new Dialog(activity);
        // Level 1 is the forced update, so that dialog cannot be cancelled.
        dialog.setCancelable(level != 1);
        dialog.setContentView(layoutId);
        // Closing the dialog in any way allows UpdateState again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                UpdateState.getInstance().setAllowed(true);
            }
        });
        dialog.show();
    }

    public static void showDelayedDialog(UpdateManager owner, Activity activity, UpdateInfo config) {
        // Runs the prompt with immediate true, so it shows now instead of rescheduling itself.
        new UpdatePromptTask(owner, true, activity, config).run();
    }

    /** The last reply of the version server, "" before one came. */
    public String getInfoText() {
        return infoText;
    }

    /** While hidden, a version check shows no update prompt. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** While forced, every update the server offers is a forced one. */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Asks the version server in the background; on the main thread gives listener the reply ("" when
     * none) and shows the update prompt on activity (at once or 2 s later) when one is due.
     */
    public void checkVersion(final Activity activity, final boolean immediate, final VersionListener listener) {
        // Read on the calling thread before the task is posted.
        final String url = ConfigStore.getInstance().getUpdateUrl();
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // No request is made when no update_url is configured.
                final HttpResult result = TextUtils.isEmpty(url) ? new HttpResult() : new ApiClient().get(url);
                // Handled on the UI thread because onVersion calls the listener and builds
                // dialogs.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onVersion(activity, immediate, result, listener);
                    }
                });
            }
        });
    }

    private void onVersion(Activity activity, boolean immediate, HttpResult result, VersionListener listener) {
        // Only a 200 reply with a body is parsed; anything else becomes "", which JSONObject
        // rejects with a JSONException.
        String body = result.getCode() == 200 && result.getBody() != null ? result.getBody() : "";
        UpdateInfo config = null;
        try {
            config = UpdateInfo.parse(body);
            // Example: with forced set, level "2" becomes "1", while "0" stays "0", so no prompt
            // is added.
            if (forced && !"0".equals(config.getLevel())) {
                config.setLevel("1");
            }
            info = config;
            // infoText changes together with info, only when the reply parsed.
            infoText = body;
        } catch (JSONException e) {
            Logger.w(TAG, "version reply: " + result.getCode() + " " + result.getMessage());
        }
        if (listener != null) {
            // The listener gets the body even when it failed to parse, and "" when there was none.
            listener.onResult(body);
        }
        // A bad reply, the hidden switch or a missing activity skips the prompt, and UpdateState
        // is allowed again.
        if (config == null || hidden || activity == null) {
            UpdateState.getInstance().setAllowed(true);
            return;
        }
        new UpdatePromptTask(this, immediate, activity, config).run();
    }

    /** The optional update: installs the downloaded package, else downloads it with a notification. */
    public void startUpdate(Activity activity, String cachedPath, UpdateInfo config, TextView button, ProgressBar progressBar, int level) {
        // The download is skipped only when the config marks a package present and the file at
        // cachedPath still exists.
        if (config.isActive() && install(activity, cachedPath)) {
            return;
        }
        // notify is true here: the download is queued with persist set and reports only to the
        // progress bar and button, no title.
        download(activity, config, config.getUrl(), true, button, null, progressBar);
    }

    /** The forced update: installs the downloaded package, else downloads it (again) with progress in the dialog. */
    public void startUpdateWithCancel(Activity activity, String cachedPath, UpdateInfo config, TextView button, TextView title, ProgressBar progressBar, int level) {
        if (config.isActive() && install(activity, cachedPath)) {
            return;
        }
        // notify is false here, and the title view is passed so a failure message appears in the
        // dialog.
        download(activity, config, config.getUrl(), false, button, title, progressBar);
    }

    /** Downloads url with a notification and installs it when done. */
    public void downloadApp(Activity activity, String url) {
        download(activity, null, url, true, null, null, null);
    }

    private void download(final Context context, final UpdateInfo config, String url, boolean notify,
                          final TextView button, final TextView title, final ProgressBar progressBar) {
        if (cacheManager == null) {
            cacheManager = DownloadCacheManager.getInstance(context.getApplicationContext());
        }
        // The button's original text is saved so it can be restored when the download ends or
        // fails.
        final CharSequence buttonText = button == null ? null : button.getText();
        // notify is passed as the task's persist setting; the returned id ties the callback to
        // this task.
        long id = cacheManager.enqueue(new DownloadCacheManager.CacheTask(url).setPersist(notify));
        cacheManager.registerCallback(id, new DownloadCacheManager.DownloadCallback() {
            @Override
            public void onEvent(CacheEvent event) {
                if (event.getState() == CacheEvent.STATE_PROGRESS) {
                    if (progressBar != null) {
                        progressBar.setProgress(event.getProgress());
                    }
                    if (button != null) {
                        // During the download the button shows the percentage, e.g. "42%".
                        button.setText(event.getProgress() + "%");
                    }
                } else if (event.getState() == CacheEvent.STATE_DONE) {
                    if (progressBar != null) {
                        progressBar.setProgress(100);
                    }
                    if (button != null) {
                        button.setText(buttonText);
                        // The tag holds the package path, as UpdatePromptTask does for a package
                        // found in the cache.
                        button.setTag(event.getPath());
                    }
                    if (config != null) {
                        // Marking the config active makes the next start call install instead of
                        // downloading again.
                        config.setActive(true);
                    }
                    // Installation starts as soon as the download ends.
                    install(context, event.getPath());
                } else if (event.getState() == CacheEvent.STATE_FAIL) {
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }
                    if (button != null) {
                        button.setText(buttonText);
                    }
                    if (title != null) {
                        // Only calls given a title view, i.e. the forced update, show the failure
                        // message.
                        title.setText(event.getMessage());
                    }
                }
            }
        });
    }

    /** Opens the installer on the package file; false when there is no such file. */
    public boolean install(Context context, String path) {
        // Null, empty or deleted paths return false, so the start methods fall back to
        // downloading.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        // The install intent carries the new-task flag, so a non-activity context can also start
        // it.
        context.startActivity(NotificationHelper.getInstance(context).buildInstallIntent(new File(path)));
        return true;
    }
}
