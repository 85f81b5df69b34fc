/*
 * Replays today's stored records to an ApiCallback on a background thread. It then deletes all
 * stored log files and clears the busy flag that LogFileStore.loadRecords set before starting this
 * task.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.ApiCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public final class RecordDispatchTask implements Runnable {
    public final ApiCallback callback;

    public RecordDispatchTask(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> records = LogFileStore.readRecords();
            // readRecords returns null when there is no file for today, and an empty list when no
            // line could be read.
            if (records != null && records.size() > 0) {
                for (JSONObject rec : records) {
                    String source = rec.optString(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                    String data = rec.optString(HexDecryptUtils.decrypt(new byte[]{}, 46));
                    // An exception from the callback jumps to the catch, which skips the remaining
                    // records and also skips clearRecords, so the files stay in place.
                    callback.onRecord(source, data);
                }
            }
            LogFileStore.clearRecords(true);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 112)
                    , HexDecryptUtils.decrypt(new byte[]{}, 87) + e.toString());
        }
        // This sits outside the try so that busy is cleared even after a failure. Otherwise
        // canWrite would stay false and loadRecords would never dispatch again.
        LogFileStore.setBusy(false);
    }
}
