/*
 * Callable that reads the first row matching one key from the store's database and turns it into a
 * CacheRecord, or returns null when no row matches or reading fails. queryRecord opens the
 * database through CloudConfigStore's helper, finds column indexes by name, parses the stored
 * properties text as JSON and derives percent from it. Every exit path closes the cursor.
 * Exceptions are logged and yield null, while other throwables are rethrown after closing.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class QueryRecordTask implements Callable {
    public final String key;
    public final CloudConfigStore store;

    public QueryRecordTask(CloudConfigStore store, String key) {
        this.store = store;
        this.key = key;
    }

    public CacheRecord queryRecord() throws Exception {
        // Declared outside both try blocks so that every exit path can close it.
        Cursor cursor = null;
        try {
            try {
                String selection = HexDecryptUtils.decrypt(new byte[]{116, 120, 25, 18, 117, 124, 63}, 181);
                SQLiteDatabase db = CloudConfigStore.getDbHelper(this.store).getWritableDatabase();
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{-97, 40, -43, 41, 74, -109, -13, -117, 100, 62, -49}, 165), null, selection, new String[]{this.key}, null, null, null);
                // getColumnIndex returns -1 for a column that is absent from the result set.
                int eventName = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{-127, -67, -85, -44, 3, 36}, 254));
                int properties = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{58, 122, -18, -106, -62, 6}, 74));
                int appId = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{-28, 72, 79, -49, 96, 80}, 28));
                int expire = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{-40, 117, -45, 107, 16, 32}, 68));
                // Only the first matching row is read, and any further rows with the same key are
                // ignored.
                if (cursor.moveToNext()) {
                    CacheRecord record = new CacheRecord();
                    record.key = cursor.getString(eventName);
                    String propertiesJson = cursor.getString(properties);
                    if (!TextUtils.isEmpty(propertiesJson)) {
                        // Malformed JSON throws JSONException, which the catch below handles. The
                        // whole lookup then returns null rather than a record without extras.
                        record.extras = new JSONObject(propertiesJson);
                    }
                    // Must follow the extras assignment, since percent is derived from it. extras
                    // is still null here when the column was empty.
                    record.percent = CloudConfigStore.getPercent(record.extras);
                    record.tag = cursor.getString(appId);
                    record.expireTime = cursor.getLong(expire);
                    // The cursor is closed before returning. A close failure is only logged, and
                    // the filled record is still returned.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception closeException) {
                            Logger.log(HexDecryptUtils.decrypt(new byte[]{-95, -5, 41, -63, -91, 55, 116, -70, 6, -117, 38, -34, 88, -75, -111, 90, -42, 70, 99, -119, 2, -20, 1, -120}, 50), HexDecryptUtils.decrypt(new byte[]{-22, 49, 107, 74, -119, 47, -15}, 83));
                        }
                    }
                    return record;
                }
            } catch (Exception e) {
                // Reached for any Exception in the query, the column lookup, the JSON parsing or
                // the reads. The caller just sees null, and only the message is logged.
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{-105, 97, 65, -8, 23, 118, 72, -103, 105, 26, -28, 38, -71, 86, -116, -1}, 23), e.getMessage());
                if (cursor != null) {
                    try {
                        cursor.close();
                        return null;
                    } catch (Exception closeException2) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{-18, 90, 66, -35, -42, 99}, 243), HexDecryptUtils.decrypt(new byte[]{36, -113, -29, -100, 32, -107}, 221));
                        return null;
                    }
                }
                return null;
            }
            // no matching row
            if (cursor != null) {
                // Reached when moveToNext found no row. The cursor is closed, and null signals
                // that no cached record exists for the key.
                try {
                    cursor.close();
                    return null;
                } catch (Exception closeException3) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{75, -63, -37, -76, -64, 2, 97}, 74), HexDecryptUtils.decrypt(new byte[]{-25, 104, 103, 91, -73, 8}, 219));
                    return null;
                }
            }
            return null;
        } catch (Throwable th) {
            // Catches throwables that escape the inner catch, such as Errors or a failure while
            // logging there. It closes the cursor and rethrows the original.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeException4) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{66, 54, -66, 72, 65, 26, 62, -57, 52, -112, -103, -98, 83, -21, 30, -69, 30, -44, 71, 39, -10, 93, -70, -105, -104}, 24), HexDecryptUtils.decrypt(new byte[]{-118, 85, -51, 22, -75, 66, -14, -3, 83, 4, -19, -68, 47, -15, -70, -87}, 169));
                    throw th;
                }
            }
            throw th;
        }
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // Returns the CacheRecord or null as an untyped Object, so callers must cast the result
        // and handle null.
        return queryRecord();
    }
}
