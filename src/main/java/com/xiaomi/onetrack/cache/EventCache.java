/*
 * Keeps analytics events in a local SQLite table, storing each payload as an AES-encrypted blob
 * whose key is the hex form of Base64Util.getKey(). A single EventCache is created lazily by init
 * or getInstance, which also register a broadcast receiver and queue an ExpiredRecordCleaner on
 * WorkerThread. Inserts go through submitInsert, which posts a RecordSaveTask, and reach
 * insertEvent through doInsertEvent. An uploader calls queryEvents for a size-bounded batch of
 * decrypted JSON and then deleteEvents with that batch's ids. Insert and delete both lock on
 * dbHelper and update the UploadPolicy cache-empty flag.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.Digests;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    /**
     * insertEvent drops any record whose encrypted byte length exceeds 204800 bytes; a blob of
     * exactly that length is still stored.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024; // 200K
    /**
     * queryEvents stops reading once the summed character lengths of decrypted events reach
     * 307200, and the event that crosses the limit is still part of the batch.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024; // 300K
    private static final int UPLOAD_INTERVAL = 300;
    private static final int MAX_AGE_DAYS = 7;
    private static EventCache instance = null;
    /**
     * One receiver object, built at class load, is handed to every registerReceiver call.
     */
    private static BroadcastReceiver receiver = new CacheReceiver();
    private DatabaseHelper dbHelper;
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 141);
    private static final boolean DEBUG = false;
    private static final String CACHE_TAG = HexDecryptUtils.decrypt(new byte[]{}, 242);

    /**
     * The constructor only builds the helper and posts the expiry cleaner to WorkerThread; no
     * database is opened here.
     */
    private EventCache() {
        dbHelper = new DatabaseHelper(AppContext.getContext());
        initAsync();
    }

    public static DatabaseHelper getDbHelper(EventCache cache) {
        return cache.dbHelper;
    }

    /**
     * Runs on every init call, not only the one that creates the instance, so repeated init calls
     * register the same receiver again.
     */
    private static void registerReceiver(final Context context) {
        // register broadcast
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 207));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 126));
        context.registerReceiver(receiver, filter);
    }

    /**
     * Static entry point into the private insertEvent for code that holds an EventCache reference.
     */
    public static void doInsertEvent(EventCache cache, EventMessage event) {
        cache.insertEvent(event);
    }

    /**
     * Passing a null where clause removes every row; any exception is printed and swallowed, so
     * callers cannot tell whether the wipe happened.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 172), null, null);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 93));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try block, so database errors reach the caller; in deleteEvents they land in that
     * method's catch and make it return 0.
     */
    public long getCount() {
        long count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        count = DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 84));
        return count;
    }

    /**
     * Creates the instance on first use from the application context; the null check itself is
     * outside any lock.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            init(AppContext.getAppContext());
        }
        return instance;
    }

    /**
     * Only the first caller that finds instance null inside the class lock constructs it; later
     * callers skip straight to registering the receiver.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Locks on this, not on dbHelper, so it only serializes the posting of tasks; the write itself
     * is guarded inside insertEvent.
     */
    public synchronized void submitInsert(EventMessage event) {
        RecordSaveTask task = new RecordSaveTask(this, event);
        WorkerThread.post(task);
    }

    /**
     * Reads stored events in query order until one exceeds uploadTimestamp or the size limit is reached.
     *
     * @return the collected batch, or null if nothing was collected
     */
    public CacheBatch queryEvents(int uploadTimestamp) {
        long blobSpace = 0;
        JSONArray array = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 127), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 195));
            int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            int contentIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 50));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 7));
            int timestampIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 156));
            int blobIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 190));
            int localtimeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 240));

            array = new JSONArray();
            ArrayList<Long> ids = new ArrayList<Long>();
            boolean first = true;
            int eventCount = 0;

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(localtimeIndex);
                cursor.getString(contentIndex);
                byte[] decryptBlob = cursor.getBlob(blobIndex);
                String decryptString = null;
                if (decryptBlob != null) {
                    decryptString = decrypt(decryptBlob);
                }

                // Only the first row's timestamp is compared: with uploadTimestamp 100, a first
                // row stamped 150 returns null and nothing is uploaded, while a first row stamped
                // 100 lets the batch proceed because the test is strictly greater.
                if (first) {
                    first = false;
                    int eventUploadTimestamp = cursor.getInt(timestampIndex);
                    boolean isUpload = eventUploadTimestamp > uploadTimestamp;

                    if (isUpload) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 141) + uploadTimestamp +
                                HexDecryptUtils.decrypt(new byte[]{}, 177) + eventUploadTimestamp);
                        return null;
                    }
                }

                JSONObject event = new JSONObject(decryptString);
                // The id is added only after its event is put into the array, so the ids list and
                // the array keep matching entries.
                try {
                    array.put(event);
                    ids.add(id);
                    eventCount++;

                } catch (Exception e) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 81), e);
                }

                // Size is counted in characters of the decrypted JSON text, not in stored blob
                // bytes.
                long eventSize;
                eventSize = decryptString.length();

                blobSpace += eventSize;
                if (blobSpace >= MAX_TOTAL_SIZE) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 34) + blobSpace);
                    break;
                }
            }

            // When the loop read every row, the cursor is after the last row and hasMore is true;
            // when it broke on the size limit, the cursor still sits on the last included row,
            // whose timestamp is compared with uploadTimestamp.
            if (ids.size() > 0) {
                // 查询到的事件不为0
                boolean hasMore = false;
                if (cursor.isAfterLast()) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 159));
                    hasMore = true;
                } else {
                    int oldestTimestamp = cursor.getInt(timestampIndex);
                    if (oldestTimestamp > uploadTimestamp) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                }

                CacheBatch batch = new CacheBatch(array, eventCount, ids, hasMore);
                return batch;
            } else {
                return null;
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 5), e);
            deleteAll();
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 129), "", e);
        } finally {
            // Runs on every exit path, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Cleanup of expired rows is handed to WorkerThread instead of running in the caller.
     */
    public void initAsync() {
        WorkerThread.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Deletes the rows whose ids are listed and returns how many went; a null or empty list, or
     * any exception, gives 0.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (dbHelper) {

            int count = 0;
            try {
                if (ids != null && ids.size() != 0) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Capacity is estimated from the first id's digit count, e.g. ids [12, 345]
                    // give 16 + 2 × 3 = 22; StringBuilder grows if later ids are longer.
                    StringBuilder buffer = new StringBuilder(16 + ids.size() * (1 + Long.toString(ids.get(0)).length()));
                    buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 114));
                    buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 231));
                    // The clause is built as a fixed prefix, the first id, a separator before each
                    // later id, and a fixed suffix, so the list must hold at least one id.
                    buffer.append(ids.get(0));
                    for (int ind = 1; ind < ids.size(); ++ind) {
                        buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                        buffer.append(ids.get(ind));
                    }
                    buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 55));

                    count = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 163), buffer.toString(), null);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 215) + count);

                    // The row count is taken again after the delete so the cache-empty flag
                    // reflects what is left, not only what was removed.
                    long num = getInstance().getCount();
                    UploadPolicy.setCacheEmpty(num == 0);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 70) + num);
                }
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 239) + e);
                count = 0;
            }
            return count;
        }
    }

    /**
     * Holds the dbHelper lock, the same one deleteEvents uses, so an insert and a delete never run
     * at the same time.
     */
    private void insertEvent(EventMessage event) {
        synchronized (dbHelper) {
            boolean check = event.isValid();
            if (!check) {
                Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 110) + event.getEventName());
                return;
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            boolean insertSuccess = false;
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), event.getAppId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), event.getPackageName());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 130), event.getEventName());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 4), Integer.valueOf(event.getPriority()));
            // The stored timestamp is the insert time, not a time carried by the event.
            long curTime = System.currentTimeMillis();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), Long.valueOf(curTime));
            String eventStr = event.getData().toString();
            // The size check runs on the encrypted bytes, so the limit applies to what the blob
            // column will hold.
            byte[] encryRecord = encrypt(eventStr);
            if (encryRecord.length > MAX_BLOB_SIZE) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 99));
                return;
            } else {
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), encryRecord);
            }

            long newRowId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 87), null, values);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 89) + newRowId);
            // SQLiteDatabase.insert returns -1 on failure; in that case neither the active time
            // nor the cache-empty flag changes.
            if (newRowId == -1L) {
                insertSuccess = false;
            } else {
                if (Logger.DEBUG) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 236) + getCount());
                }
                insertSuccess = true;
            }

            if (insertSuccess) {
                long activeTime = System.currentTimeMillis();
                // Only one event name updates the app's active time, and it uses the time taken
                // after a successful insert.
                if (HexDecryptUtils.decrypt(new byte[]{}, 255).equals(event.getEventName())) {
                    AppInfoUtil.setActiveTime(activeTime);
                }

                UploadPolicy.setCacheEmpty(false);
            }
        }
    }

    /**
     * The AES key is the bytes of the hex string from Digests.toHex, not the raw key bytes;
     * content.getBytes() uses the platform default charset, so decrypt must run with the same
     * charset to get the text back.
     */
    public static byte[] encrypt(String content) {
        String key = Digests.toHex(Base64Util.getKey(), true);
        return AesCipher.encrypt(content.getBytes(), key.getBytes());
    }

    /**
     * Derives the key the same way as encrypt, so a blob can only be read back while
     * Base64Util.getKey() returns the same key it had when the blob was written.
     */
    public static String decrypt(byte[] content) {
        String key = Digests.toHex(Base64Util.getKey(), true);
        return new String(AesCipher.decrypt(content, key.getBytes()));
    }

    /**
     * Opens the event database at version 1 and creates its table from a single SQL statement.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public static final String DATABASE_NAME = null;
        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_PACKAGE_NAME = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        private static final int DATABASE_VERSION = 1;
        private static final String SCHEMA = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 244), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 75));
        }

        /**
         * Does nothing, so raising DATABASE_VERSION would leave the existing table and its rows
         * unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
