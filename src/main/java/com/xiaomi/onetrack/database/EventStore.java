/*
 * Keeps event records in a local SQLite table and hands them out in batches for upload. A lazily
 * created singleton owns one DatabaseHelper, and its constructor posts an ExpiredDataCleaner to
 * the worker thread. Inserts are posted the same way through saveEventAsync rather than run on the
 * caller's thread. loadEvents reads the rows that isDue accepts into a RecordBatch, while
 * deleteByIds, updateBatch and trimExpired change rows. Every method that reads or changes rows,
 * except count, holds the helper's monitor, so these steps never interleave with one another.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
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
import com.xiaomi.onetrack.scheduler.RecordBatch;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.worker.WorkThread;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventStore {
    private static final String TAG = null;
    private static EventStore instance = null;
    /**
     * Upper bound on how many records one loadEvents call returns; reaching it stops the scan
     * early.
     */
    private static final int MAX_READ_COUNT = 100;
    private static final int KEEP_DAYS = 7;
    /**
     * isDue treats priorities at or above this as never due, and trimExpired passes it, as the
     * string "4", as its only selection argument.
     */
    private static final int MAX_PRIORITY = 4;
    private static final int MAX_BATCH_SIZE = 300;
    private static final int MAX_EVENT_SIZE = 200 * 1024;
    private static final String TABLE_NAME = null;
    /**
     * Besides opening the database, this helper is the lock object for every synchronized block
     * below, so one store instance serialises its own reads and writes.
     */
    private final DatabaseHelper db;

    /**
     * The database name, the schema statement and the column names all come from the decrypt
     * helpers rather than from the constants declared here.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;
        public static final String TABLE_EVENT = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_SESSION_ID = null;
        public static final String COLUMN_DEVICE_ID = null;
        public static final String COLUMN_EVENT = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 32), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file does not exist yet; a single SQL statement builds
            // the whole schema.
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 84));
        }

        /**
         * Left empty, so raising DATABASE_VERSION would call this without changing the existing
         * table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
    /**
     * Private so that only initialize can build the store; the context comes from AppContext, and
     * each new store schedules one cleanup task before any caller uses it.
     */
    private EventStore() {
        Context ctx = AppContext.getContext();
        db = new DatabaseHelper(ctx);
        initAsync();
    }

    // Entry point for the posted insert task, which lives outside this class.
    public static long insertEvent(EventStore store, EventRecord event) {
        // Returns the row id from insertRecord, or -1 when the record is invalid or the insert
        // fails.
        return store.insertRecord(event);
    }

    /**
     * A delete with a null where clause removes every row. It takes no lock of its own and relies
     * on loadEvents, its only caller, already holding the helper's monitor. Failures are printed
     * and swallowed.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase sdb = db.getWritableDatabase();
            sdb.delete(HexDecryptUtils.decrypt(new byte[]{}, 220), null, null);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                    Base64DecryptUtils.decrypt(new byte[]{}, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads at most MAX_READ_COUNT events that are due; the batch flag tells whether the cursor was exhausted.
    public RecordBatch loadEvents() {
        // Holding the lock for the whole scan stops inserts and deletes from changing rows between
        // the query and the reads.
        synchronized (this.db) {
            Cursor cursor = null;
            RecordBatch batch = null;
            try {
                SQLiteDatabase sdb = db.getReadableDatabase();
                // No selection, so every row is walked; the last argument is the ORDER BY clause,
                // which decides which due rows fill the batch first.
                cursor = sdb.query(Base64DecryptUtils.decrypt(new byte[]{}, 50), null, null, null, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 173));
                int typeColumnId = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 216));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 236));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 164));
                // Column indexes are looked up once, before the loop, instead of once per row.
                int timestampColumnId = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 50));
                int usageColumnId = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                int priorityColumnId = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 107));

                int itemsCount = 0;
                ArrayList<EventRecord> itemList = new ArrayList<EventRecord>();

                // Taken once, so every row in this scan is judged against the same instant.
                long now = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    int priority = cursor.getInt(priorityColumnId);
                    long timestamp = cursor.getLong(timestampColumnId);
                    // Rows that are not due are still stepped over; they stay in the table and are
                    // judged again on the next call.
                    if (isDue(now, timestamp, priority)) {
                        int type = cursor.getInt(typeColumnId);
                        String eventContent = cursor.getString(usageColumnId);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setUrl(eventContent);
                        eventRecord.setType(type);
                        eventRecord.setTimestamp(timestamp);
                        eventRecord.setPriority(priority);
                        itemList.add(eventRecord);
                        itemsCount++;
                        // After the 100th due record the cursor stays on that row, so isAfterLast
                        // below is false even if it was the final row. The caller then gets one
                        // more, empty batch, which reports itself as last.
                        if (itemsCount >= MAX_READ_COUNT) break;
                    }
                }
                // An empty result keeps the default true, so a table with no due rows always
                // yields an empty batch marked last.
                boolean isLastBatch = true;
                if (itemList.size() > 0) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{85, 122, 100, 54, 70, 88, 115, 83, 90, 103,
                            108, 55, 78, 108, 99, 53, 87, 68, 57, 97, 75, 65, 61, 61, 10}, 18),
                            HexDecryptUtils.decrypt(new byte[]{}, 118) + itemList.size());
                    // True only when the loop ran out of rows rather than breaking at
                    // MAX_READ_COUNT.
                    isLastBatch = cursor.isAfterLast();
                    if (isLastBatch)
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                                Base64DecryptUtils.decrypt(new byte[]{}, 244));
                }

                // itemsCount always equals itemList.size(), because both change together in the
                // loop.
                batch = new RecordBatch(itemsCount, itemList, isLastBatch);
                return batch;
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                        Base64DecryptUtils.decrypt(new byte[]{}, 100), e);
                deleteAll();
                return null;
            } catch (Exception e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 117), "", e);
                return null;
            } finally {
                // Runs on every path, including the early returns from the catch blocks, so no
                // cursor is left open.
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Public, so callers can schedule further cleanups after the one the constructor posts.
     */
    public void initAsync() {
        WorkThread.post(new ExpiredDataCleaner(this));
    }

    /**
     * The query serves only as an existence check: its projection is empty and only getCount is
     * used. The delete that follows reuses the same selection and argument, and failures are
     * logged at info level and swallowed.
     */
    public void trimExpired() {
        synchronized (this.db) {
            Cursor cursor = null;
            try {
                SQLiteDatabase sdb = db.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 17);
                String[] selectionArgs = new String[] { Long.toString(MAX_PRIORITY) };
                cursor = sdb.query(HexDecryptUtils.decrypt(new byte[]{}, 162), new String[] {}, selection,
                        selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 133));
                // When nothing matches, the delete and its log line are skipped.
                if (cursor.getCount() != 0) {
                    int deletedCount = sdb.delete(Base64DecryptUtils.decrypt(new byte[]{}, 134), selection,
                            selectionArgs);

                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{85, 49, 124, 19, 125, 20, 96, 15, 125, 48, 81,
                            63, 94, 57, 92, 46}, 20),
                            HexDecryptUtils.decrypt(new byte[]{}, 243) + deletedCount);
                }
                // The guard avoids an extra COUNT query when debug logging is off.
                if (Logger.debugEnabled)
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 213),
                            Base64DecryptUtils.decrypt(new byte[]{}, 23) + count());
            } catch (Exception e) {
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 63),
                        Base64DecryptUtils.decrypt(new byte[]{}, 120) + e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * DatabaseUtils.queryNumEntries runs a COUNT over the whole table. This method takes no lock
     * and catches nothing, so errors reach the caller; the callers here all run it inside their
     * own synchronized blocks.
     */
    public long count() {
        long count = 0;
        SQLiteDatabase sdb = db.getReadableDatabase();
        count = DatabaseUtils.queryNumEntries(sdb, HexDecryptUtils.decrypt(new byte[]{}, 25));
        return count;
    }

    // Gives the posted cleanup task access to the database helper.
    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.db;
    }

    /**
     * The first call creates the store from AppContext's context, and later calls return the
     * cached one.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            initialize(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation: the outer test skips the lock once the store exists, and the inner
     * test stops two threads that both saw null from building two stores.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * The insert runs later on the worker thread. If posting throws, the event is dropped with a
     * debug log and the caller is not told.
     */
    public void saveEventAsync(EventMessage event) {
        try {
            WorkThread.post(new InsertEventTask(this, event));
        } catch (Throwable t) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                    Base64DecryptUtils.decrypt(new byte[]{}, 104) + t.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 for a rejected record or any Throwable. SQLiteDatabase.insert
     * also returns -1 on its own failure.
     */
    private long insertRecord(EventRecord eventRecord) {
        long rowID = 0;
        synchronized (this.db) {
            try {
                // Invalid records are turned away before the database is opened, and their payload
                // is logged for diagnosis.
                if (!eventRecord.isValid()) {
                    Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                            Base64DecryptUtils.decrypt(new byte[]{}, 139) + eventRecord.getPayload());
                    return -1;
                }

                SQLiteDatabase sdb = db.getWritableDatabase();
                ContentValues values = new ContentValues();
                // Five values are stored: session id, device id, payload, timestamp and url. Type
                // and priority are not put here, so their columns take whatever defaults the
                // schema gives them.
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 89), eventRecord.getSessionId());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), eventRecord.getDeviceId());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), eventRecord.getPayload());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 206), eventRecord.getTimestamp());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), eventRecord.getUrl());

                rowID = sdb.insert(HexDecryptUtils.decrypt(new byte[]{}, 82), null, values);

                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                        Base64DecryptUtils.decrypt(new byte[]{}, 158) + rowID);

                if (Logger.debugEnabled)
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                            Base64DecryptUtils.decrypt(new byte[]{}, 129) + count());
            } catch (Throwable t) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 98),
                        Base64DecryptUtils.decrypt(new byte[]{}, 7) + t.getMessage());
                rowID = -1;
            }
        }
        return rowID;
    }

    /**
     * One WHERE clause lists every id, so a single delete call removes them all. A null or empty
     * list returns 0 without opening the database, and so does any exception.
     */
    public int deleteByIds(ArrayList<Integer> data) {
        synchronized (this.db) {
            int deletedCount = 0;
            if (data == null || data.size() == 0)
                return 0;

            try {
                SQLiteDatabase sdb = db.getWritableDatabase();

                int idLen = Long.toString(data.get(0)).length();
                // The capacity is only a starting guess based on the first id's digit count. For
                // ids [12, 345, 7] it is 16 + 3 × 3 = 25, and the builder simply grows if longer
                // ids follow.
                StringBuilder where = new StringBuilder(16 + (idLen + 1) * data.size());
                where.append(HexDecryptUtils.decrypt(new byte[]{}, 55))
                        .append(HexDecryptUtils.decrypt(new byte[]{}, 135));
                where.append(data.get(0));
                // The ids are appended as plain integers rather than passed as selection
                // arguments; each id after the first is preceded by the same separator.
                for (int i = 1; i < data.size(); ++i)
                    where.append(HexDecryptUtils.decrypt(new byte[]{}, 251)).append(data.get(i));
                where.append(Base64DecryptUtils.decrypt(new byte[]{}, 231));

                String Condition = where.toString();
                deletedCount = sdb.delete(HexDecryptUtils.decrypt(new byte[]{}, 222), Condition, null);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 146),
                        Base64DecryptUtils.decrypt(new byte[]{}, 25) + deletedCount);
                if (Logger.debugEnabled)
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{74, 69, 65, 78, 89, 103, 120, 108, 69, 88, 52,
                            77, 81, 83, 66, 79, 76, 48, 103, 116, 88, 119, 61, 61, 10}, 101),
                            HexDecryptUtils.decrypt(new byte[]{}, 236) + count());

            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                        Base64DecryptUtils.decrypt(new byte[]{}, 240) + e);
                return 0;
            }
            return deletedCount;
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction. If any statement throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every change from this
     * call.
     */
    public void updateBatch(ArrayList<Integer> data) {
        synchronized (this.db) {
            try {
                if (data != null && data.size() > 0) {
                    Base64DecryptUtils.decrypt(new byte[]{}, 195);
                    SQLiteDatabase sdb = null;
                    // Which message a failed close reports depends on how the transaction ended.
                    boolean succeeded = false;
                    boolean failureLogged = false;
                    try {
                        // The handle is closed in the finally block; SQLiteOpenHelper opens a
                        // fresh one on the next getWritableDatabase or getReadableDatabase call.
                        sdb = db.getWritableDatabase();
                        sdb.beginTransaction();
                        // Each element is unboxed, so a null entry throws here; the catch below
                        // then rolls back the whole batch.
                        for (int key : data) {
                            sdb.execSQL(String.format(HexDecryptUtils.decrypt(new byte[]{}, 255),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 201),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 143),
                                    HexDecryptUtils.decrypt(new byte[]{}, 218),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 80), key));
                        }
                        sdb.setTransactionSuccessful();
                        succeeded = true;
                    } catch (Exception e) {
                        Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                                HexDecryptUtils.decrypt(new byte[]{}, 217) + e.getMessage());
                        failureLogged = true;
                    } finally {
                        // sdb is still null only when getWritableDatabase itself threw, so there
                        // is no transaction to end.
                        if (sdb != null) {
                            try {
                                sdb.endTransaction();
                                sdb.close();
                            } catch (Exception e) {
                                if (succeeded) {
                                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                                            Base64DecryptUtils.decrypt(new byte[]{}, 18) + e.getMessage());
                                } else if (failureLogged) {
                                    Logger.error(HexDecryptUtils.decrypt(new byte[]{-64, -92, -23, -122, -24, -127,
                                            -11, -102, -24, -91, -60, -86, -53, -84, -55, -69}, 129),
                                            HexDecryptUtils.decrypt(new byte[]{}, 217) + e.getMessage());
                                } else {
                                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 59),
                                            HexDecryptUtils.decrypt(new byte[]{}, 140) + e.getMessage());
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // The outer catch also takes Errors, so no failure in this method reaches the
                // caller.
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 158),
                        HexDecryptUtils.decrypt(new byte[]{}, 24) + t.getMessage());
            }
        }
    }

    // Priority 0 or below is always due; priorities below MAX_PRIORITY are due once the configured interval has passed.
    public boolean isDue(long now, long timestamp, int priority) {
        if (priority <= 0)
            return true;
        if (priority < MAX_PRIORITY) {
            // Priorities 1 to 3 map to timeout slots 0 to 2. Math.abs also counts a timestamp in
            // the future, such as after the clock moved back, by its distance. If getTimeout(1)
            // returned 60000, a priority-2 row stamped 90000 ms ago would be due and one stamped
            // 30000 ms ago would not.
            int timeout = UploadPolicy.getTimeout(priority - 1);
            if (Math.abs(now - timestamp) >= timeout)
                return true;
        }
        return false;
    }
}
