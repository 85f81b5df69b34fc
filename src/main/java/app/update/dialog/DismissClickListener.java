/*
 * Handles the dismiss button. It sends one analytics event whose parameter map holds value under
 * one key; config.isNewFlow() picks which event and key pair is used. It then cancels
 * cache-manager work keyed by the config URL and closes the dialog.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.analytics.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.download.cache.work.DownloadCacheManager;

public class DismissClickListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    /**
     * Sent as the only entry in the event's parameter map.
     */
    public final int value;
    public final Dialog dialog;

    public DismissClickListener(UpdatePromptTask task, int value, Dialog dialog) {
        this.task = task;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (task.config.isNewFlow()) {
            Map<String, Object> extra = new HashMap<>();
            extra.put(HexDecryptUtils.decrypt(new byte[]{}, 68), value);
            EventTracker.trackEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 143), extra);
        } else {
            Map<String, Object> extra2 = new HashMap<>();
            extra2.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), value);
            EventTracker.trackEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 176), extra2);
        }

        // The owner's cacheManager may be null. In that case nothing is cancelled, but the dialog
        // still closes.
        DownloadCacheManager cacheManager = task.owner.cacheManager;
        if (cacheManager != null) {
            cacheManager.cancelByKey(task.config.getUrl());
        }
        // Dismissal comes last, after tracking and cancellation have run.
        dialog.dismiss();
    }
}
