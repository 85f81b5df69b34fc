/*
 * Sends stored event records to their URLs in batches and updates the store with the results.
 * upload runs only if canUpload passes. It then repeats up to 21 times: trim expired records, load
 * a batch from EventStore, send each record through HttpUtils.resolveRedirects, sort the records'
 * getType() values into succeeded and failed lists, and pass them to deleteByIds and updateBatch.
 * Any Throwable is caught, so callers never see a failure.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class RecordUploader {
    private static final String TAG = null;

    // Upload only when not disabled, the network is up and there are stored events
    private static boolean canUpload() {
        // The disable switch is checked first, so a switched-off uploader never queries the
        // network or the store.
        if (ConfigUtils.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 122));
            return false;
        }
        if (NetworkUtils.isNetworkConnected()) {
            // The store is counted only when online, and an empty store skips the run.
            if (EventStore.getInstance().count() == 0) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 151));
                return false;
            }
            return true;
        }
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 197));
        return false;
    }

    public static void upload() {
        try {
            if (!canUpload()) {
                return;
            }
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 123));
            // At most 21 batches per run
            for (int i = 0; i <= 20; i++) {
                // Expired records are trimmed before every load, so no batch reads records that
                // have already expired.
                EventStore.getInstance().trimExpired();
                RecordBatch batch = EventStore.getInstance().loadEvents();
                // A null batch, a null list or an empty list ends the run, which is the normal
                // exit once nothing more is due.
                if (batch == null || batch.events == null || batch.events.size() <= 0) {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 212));
                    return;
                }
                ArrayList<Integer> succeededTypes = new ArrayList<>();
                ArrayList<Integer> failedTypes = new ArrayList<>();
                for (EventRecord eventRecord : batch.events) {
                    // Records are sent one at a time on the calling thread, and each outcome
                    // decides which list its getType() value joins.
                    boolean succeeded = HttpUtils.resolveRedirects(eventRecord.getUrl());
                    int type = eventRecord.getType();
                    if (succeeded) {
                        succeededTypes.add(Integer.valueOf(type));
                    } else {
                        failedTypes.add(Integer.valueOf(type));
                    }
                }
                // Each store call is skipped when its list is empty, so a batch where every record
                // failed makes no delete call.
                if (succeededTypes.size() > 0) {
                    EventStore.getInstance().deleteByIds(succeededTypes);
                }
                if (failedTypes.size() > 0) {
                    EventStore.getInstance().updateBatch(failedTypes);
                }
                // A batch marked last ends the run early. Otherwise the loop stops after i = 20,
                // which is 21 batches.
                if (batch.isLast) {
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 160));
                    return;
                }
            }
        } catch (Throwable throwable) {
            // This is logged at debug level, so it prints only while Logger's debug output is on.
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 97) + throwable.getMessage());
        }
    }

}
