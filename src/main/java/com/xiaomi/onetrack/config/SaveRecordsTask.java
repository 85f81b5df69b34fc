/*
 * Runnable posted by CloudConfigStore.saveEntriesAsync. On the worker thread it logs the batch
 * when debug logging is on, then writes it through the store's static saveEntriesOf, which
 * performs the transactional upsert.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class SaveRecordsTask implements Runnable {
    public final ArrayList records;
    public final CloudConfigStore store;

    public SaveRecordsTask(CloudConfigStore store, ArrayList records) {
        this.store = store;
        this.records = records;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Logger.DEBUG) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{26, -65, 63, -70, 53, -122, -23, 69}, 53), Base64DecryptUtils.decrypt(new byte[]{66, -22, -42, 1, 111, -9, -35, -22}, 111) + this.records);
        }
        CloudConfigStore.saveEntriesOf(this.store, this.records);
    }
}
