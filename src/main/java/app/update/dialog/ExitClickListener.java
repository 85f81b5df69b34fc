/*
 * Handles the exit button. It records an analytics event carrying value, with the event and key
 * chosen by config.isNewFlow(). It then cancels cache-manager work keyed by the config URL when a
 * manager exists. Finally it finishes the activity and ends the process.
 */
package app.update.dialog;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.analytics.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.download.cache.work.DownloadCacheManager;

public class ExitClickListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    /**
     * Sent as the single parameter of the tracked event.
     */
    public final int value;

    public ExitClickListener(UpdatePromptTask task, int value) {
        this.task = task;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if (task.config.isNewFlow()) {
            Map<String, Object> extra = new HashMap<>();
            extra.put(HexDecryptUtils.decrypt(new byte[]{}, 207), value);
            EventTracker.trackEventWithParams(HexDecryptUtils.decrypt(new byte[]{}, 79), extra);
        } else {
            Map<String, Object> extra2 = new HashMap<>();
            extra2.put(HexDecryptUtils.decrypt(new byte[]{}, 32), value);
            EventTracker.trackEventWithParams(HexDecryptUtils.decrypt(new byte[]{}, 126), extra2);
        }

        // The null check skips cancellation when the owner has no cache manager, but the exit
        // still proceeds.
        DownloadCacheManager cacheManager = task.owner.cacheManager;
        if (cacheManager != null) {
            cacheManager.cancelByKey(task.config.getUrl());
        }
        // Close the screen and terminate the process
        task.activity.finish();
        // System.exit(0) stops the process right after finish() is requested, so the activity's
        // normal teardown may not complete.
        System.exit(0);
    }
}
