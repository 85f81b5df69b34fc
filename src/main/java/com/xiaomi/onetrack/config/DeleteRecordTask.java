/*
 * Runnable that deletes the database rows matching one key through the store's helper. The key is
 * bound as a selection argument rather than spliced into the SQL text.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DeleteRecordTask implements Runnable {
    public final String key;
    public final CloudConfigStore store;

    public DeleteRecordTask(CloudConfigStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            SQLiteDatabase db = CloudConfigStore.getDbHelper(this.store).getWritableDatabase();
            // Any failure, including opening the database, is caught and printed. The thread
            // running the task keeps going, and nothing reaches the caller.
            db.delete(Base64DecryptUtils.decrypt(new byte[]{-117, -72, 69, -82, 104, -37, -84, 59}, 104), Base64DecryptUtils.decrypt(new byte[]{90, -45, 28, -3, 45, -82, 99, -114}, 45), new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
