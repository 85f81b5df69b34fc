/*
 * Deletes stored rows older than a cutoff at midnight seven days back. The run is locked on the
 * helper object that EventStore.getDbHelper returns. It queries the table with the cutoff as the
 * only where argument and deletes with the same filter only when that query returns rows. Any
 * error is logged, and the cursor is closed in finally.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredDataCleaner implements Runnable {

    public final EventStore databaseHelper;

    public ExpiredDataCleaner(EventStore databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public void run() {

        // The lock is the same object that opens the database, so other code that synchronizes on
        // it cannot interleave with this query and delete.
        synchronized (EventStore.getDbHelper(databaseHelper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(databaseHelper).getWritableDatabase();
                //delete data before one week
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a result below 1 rolls back into the previous
                // year; on day 3 the value -4 resolves to a late-December date.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) -  7);
                calendar.set(Calendar.HOUR_OF_DAY,0);
                calendar.set(Calendar.MINUTE,0);
                calendar.set(Calendar.SECOND,0);
                long startOfDay = calendar.getTimeInMillis();
                // the where clause 
                String whereStr = Base64DecryptUtils.decrypt(new byte[]{}, 205);
                // The cutoff is bound as a string argument, and the same one-element array is
                // reused for the delete, so both statements filter on the same instant.
                String[] selectionArgs = new String[]{Long.toString(startOfDay)};
                // query
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 121),//table name 
                        new String[]{},   // select all columns
                        whereStr,   // where
                        selectionArgs,  // params of where
                        null,   // group by
                        null,   // having
                        HexDecryptUtils.decrypt(new byte[]{}, 41)// order 
                );
                // The query only checks whether any row matches; the delete and its count log run
                // only when it found at least one row.
                if (cursor.getCount() != 0){
                    int deleteNum = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 228), whereStr, selectionArgs);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 17),HexDecryptUtils.decrypt(new byte[]{}, 12)+deleteNum);
                }
                // The extra count() call is made only when debug logging is on.
                if(Logger.debugEnabled){
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 155)+databaseHelper.count());
                }
            } catch (final Exception e) {
                // Any exception, including failure to open the database, is logged and swallowed,
                // so the runnable returns normally.
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 249) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
