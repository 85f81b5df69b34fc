/*
 * Deletes database rows older than a cutoff of midnight seven days ago, then refreshes the upload
 * policy's cache-empty flag from the number of events left. The whole run holds the lock on the
 * EventCache's database helper, so it cannot interleave with other code that synchronizes on that
 * same object. Any exception is logged and swallowed, and the cursor is always closed.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredRecordCleaner implements Runnable {
    public final EventCache store;

    public ExpiredRecordCleaner(EventCache store) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized (EventCache.getDbHelper(this.store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventCache.getDbHelper(store).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                calendar.setTimeInMillis(currentTimeMillis);
                // Calendar is lenient by default, so going below day 1 rolls back into the
                // previous year; for example, day 3 minus 7 gives -4, which lands in late
                // December. MILLISECOND is never cleared, so the cutoff keeps the current
                // millisecond.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long expiredTimeMs = calendar.getTimeInMillis();
                String condition = HexDecryptUtils.decrypt(new byte[]{}, 6);
                String[] args = new String[]{
                        Long.toString(expiredTimeMs)
                };
                // The query only checks whether any row matches the cutoff condition, and its
                // count decides whether the delete runs.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 122), new String[]{}, condition, args, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 125));
                if (cursor.getCount() != 0) {
                    int result = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 12), condition, args);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 119)
                            , Base64DecryptUtils.decrypt(new byte[]{}, 254) +
                                    result);
                }
                // The count is read after the delete, so it reflects only the rows that remain;
                // zero marks the cache as empty.
                long count = EventCache.getInstance().getCount();
                UploadPolicy.setCacheEmpty(count == 0);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23)
                        , Base64DecryptUtils.decrypt(new byte[]{}, 137) + count);
            } catch (Exception e) {
                Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 205)
                        , Base64DecryptUtils.decrypt(new byte[]{}, 20) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
