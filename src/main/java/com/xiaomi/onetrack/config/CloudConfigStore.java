/*
 * Keeps cloud config records per key in a SQLite table and in an in-memory cache, and answers
 * typed lookups against them. Saves go to the worker thread through SaveRecordsTask into
 * saveEntries, and each saved key is then flagged stale. Reads use the cached record unless it is
 * missing or stale; otherwise they block up to five seconds on a QueryRecordTask posted to the
 * worker thread. Typed getters pick the item in the record's extras array whose selector field
 * equals the sub key, read one value from it, and return the caller's default on any miss or
 * error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.cache.WorkerThread;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudConfigStore {

    private static final int MAX_PERCENT = 100;

    /**
     * Last record loaded per key. Only loadEntry fills it, so it can lag behind the database until
     * the key is reloaded.
     */
    private ConcurrentHashMap<String, CacheRecord> entries = new ConcurrentHashMap();
    /**
     * Set to true by saveEntries after writing a key and to false by loadEntry after reloading it.
     * A true flag makes getEntry and findItem reload the key before answering.
     */
    private ConcurrentHashMap<String, Boolean> stale = new ConcurrentHashMap();
    private ConfigDbHelper dbHelper;
    private static final String nullString = null;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call under
     * class-initialization locking, so the store is built once without explicit synchronization.
     */
    public static class SingletonHolder{
        private static final CloudConfigStore INSTANCE = new CloudConfigStore();

        private SingletonHolder() {}

        public static CloudConfigStore getInstance(){
            return INSTANCE;
        }
    }

    /**
     * AppContext must already hold the context, since the database helper is built from it when
     * the store is first used.
     */
    private  CloudConfigStore(){
        Context context = AppContext.getContext();
        dbHelper = new ConfigDbHelper(context);
    }

    public static CloudConfigStore getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Static accessors that let the worker tasks in this package reach the private helper and the
     * private saveEntries.
     */
    public static ConfigDbHelper getDbHelper(CloudConfigStore manager) {
        return manager.dbHelper;
    }

    public static void saveEntriesOf(CloudConfigStore manager, ArrayList records) {
        manager.saveEntries(records);
    }

    /**
     * 批量保存cache_record进数据库
     *
     * @param records 需要保存的记录
     */
    public void saveEntriesAsync(final List<CacheRecord> records) {
        // The list is copied so later changes by the caller don't alter what the worker saves. The
        // call returns without waiting for the write.
        SaveRecordsTask task = new SaveRecordsTask(this, new ArrayList<>(records));
        WorkerThread.post(task);
    }

    public static int getPercent(JSONObject jsonObject) {
        return parsePercent(jsonObject);
    }

    /**
     * Runs on the worker thread and writes each record as an upsert keyed on its key: it counts
     * matching rows, updates when any exist and inserts otherwise. extras and tag are written only
     * when non-null, so an update leaves a stored value in place when the record's value is null.
     * All rows share one transaction; if any step throws, the whole batch rolls back, yet keys
     * already flagged stale stay flagged and are simply reloaded once more.
     */
    private void saveEntries(ArrayList<CacheRecord> records) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();

            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 183);
            for(CacheRecord entry: records) { 
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), entry.key); 
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), entry.expireTime);
                if(entry.extras != null){
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 205), entry.extras.toString()); 
                }
                if (entry.tag != null) {
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), entry.tag);
                }
                long count = 0;
                count = DatabaseUtils.queryNumEntries(database, Base64DecryptUtils.decrypt(new byte[]{}, 8), selection, new String[]{entry.key});
                if(count > 0){
                    int ret = database.update(HexDecryptUtils.decrypt(new byte[]{}, 78),values,selection, new String[]{entry.key});
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 139),Base64DecryptUtils.decrypt(new byte[]{}, 87) + ret);
                }else {
                    long ret = database.insert(Base64DecryptUtils.decrypt(new byte[]{}, 129), null, values);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 220),HexDecryptUtils.decrypt(new byte[]{}, 183)+ret);
                }
                stale.put(entry.key,true);
            }
            // Reached only when every record was written; otherwise endTransaction below discards
            // the batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 61), e);
        } finally {
            try {
                if (database != null) {
                    // Ends the transaction on both paths. A failure here is logged and not
                    // rethrown.
                    database.endTransaction();
                }
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 9) + e);
            }
        }
    }

    /**
     * Blocks the caller with no timeout until DeleteRecordTask has run on the worker thread.
     * Exceptions are printed and swallowed.
     */
    public void deleteEntry(String key){
        DeleteRecordTask task = new DeleteRecordTask(this, key);
        FutureTask<Void> futureTask = new FutureTask<Void>(task, null);
        WorkerThread.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the boolean stored under method in the matching item, or defaultValue when there is
     * no item. A missing field, or a value that is neither a boolean nor "true"/"false", throws
     * inside and also yields defaultValue.
     */
    public   boolean  getBooleanConfig(String key ,String subKey,String method,boolean defaultValue) {
        try {
            JSONObject configJSON = findItem(key, subKey);
            if (configJSON == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87),Base64DecryptUtils.decrypt(new byte[]{}, 243));
                return   defaultValue;
            }
            return configJSON.getBoolean(method);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 44)
                            + e.toString());
        }
        return defaultValue;
    }

    /**
     * getInt accepts numbers and numeric strings and truncates fractions (2.7 gives 2). A missing
     * or non-numeric field falls back to defaultValue.
     */
    public   int  getIntConfig(String key , String subKey,String method,int defaultValue) {
        try {
             JSONObject configJSON = findItem(key,subKey);
            if (configJSON == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 86),Base64DecryptUtils.decrypt(new byte[]{}, 90));
                return defaultValue;
            }
            return configJSON.getInt(method);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 39) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Returns the cached record for key, reloading it first when it is absent or flagged stale,
     * and null for an empty key. A failed or empty reload leaves the older cached record, if any,
     * to be returned.
     */
    public  CacheRecord getEntry(String key){
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 156),Base64DecryptUtils.decrypt(new byte[]{}, 140)+key);
        if (TextUtils.isEmpty(key)) return  null;
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 214),Base64DecryptUtils.decrypt(new byte[]{}, 88) + stale + HexDecryptUtils.decrypt(new byte[]{}, 241)+entries.get(key));
        try {
            if (null == entries.get(key) || (stale.containsKey(key) && stale.get(key))) {
                loadEntry(key);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 207),HexDecryptUtils.decrypt(new byte[]{}, 184)+e.getMessage());
        }
        return entries.get(key);
    }

    /// get key from database
    public void loadEntry(String key) {
        QueryRecordTask queryRecordTask = new QueryRecordTask(this, key);
        FutureTask<CacheRecord> futureTask = new FutureTask<CacheRecord>(queryRecordTask);
        WorkerThread.post(futureTask);

        try {
            CacheRecord entry = futureTask.get(5, TimeUnit.SECONDS);
            if (entry != null) {
                entries.put(key, entry);
                stale.put(key, false);
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 55) + key + HexDecryptUtils.decrypt(new byte[]{}, 205) + entry.toString());
                }
            }

        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 236) + e.toString());
        }
    }

    /**
     * Returns null at once for an empty key or subkey, without loading anything. Otherwise it
     * refreshes the record as getEntry does and returns the first array element whose selector
     * field, read with optString, equals subkey. An element lacking that field reads as an empty
     * string and can't match a non-empty subkey.
     */
    private JSONObject findItem(String key, String subkey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subkey)) {
            return null;
        }
        try {
            if (null == entries.get(key) || (stale.containsKey(key) && stale.get(key))) {
                loadEntry(key);
            }
            CacheRecord cacheRecord = entries.get(key);
            if (cacheRecord == null || cacheRecord.extras == null) {
                return null;
            }
            JSONArray configJSONArray = cacheRecord.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 217));
            if (configJSONArray != null) {
                for (int i = 0; i < configJSONArray.length(); i++) {
                    // getJSONObject throws when an element is not an object. The catch below then
                    // ends the search with null, even if a later element would have matched.
                    JSONObject configTempJSON = configJSONArray.getJSONObject(i);
                    if (TextUtils.equals(subkey, configTempJSON.optString(Base64DecryptUtils.decrypt(new byte[]{}, 202)))) {
                        if (Logger.debugEnabled) {
                            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 144)
                                  + ((configTempJSON != null) ? configTempJSON.toString() : ""));
                        }
                        return configTempJSON;
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 145) + e.toString());
        }
        return null;
    }

    /**
     * Gives false when the record, its extras or the flag is missing. optBoolean also gives false
     * for values that are neither booleans nor "true"/"false".
     */
    public boolean getFlag(String key, String flag) {
        boolean  ret = false;
        try {
            CacheRecord cacheRecord = getEntry(key);
            if (cacheRecord == null || cacheRecord.extras == null || !cacheRecord.extras.has(flag)) {
                return ret;
            }
            return cacheRecord.extras.optBoolean(flag);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 212) + e.toString());
            return ret;
        }
    }

    /**
     * An empty string when no record exists, but null for a record that has no tag.
     */
    public String getTag(String key) {
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null) {
            return cacheRecord.tag;
        }
        return "";
    }

    /**
     * 0 when there is no record or no extras, and optInt's 0 when the field is absent or not
     * numeric.
     */
    public int getExtraInt(String key) {
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null && cacheRecord.extras != null) {
            return cacheRecord.extras.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 108));
        }
        return 0;
    }

    /**
     * An empty string when there is no record or no extras, or when optString finds no field.
     */
    public String getExtra(String key) {
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null && cacheRecord.extras != null) {
            return cacheRecord.extras.optString(HexDecryptUtils.decrypt(new byte[]{}, 182));
        }
        return "";
    }
    /**
     * getString turns a number or boolean value into its text, so mainly a missing item or field
     * falls back to defaultValue.
     */
    public  String  getStringConfig(String key , String subKey, String method , String defaultValue){
        try {
            JSONObject configJSON = findItem(key,subKey);
            if (configJSON == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 145),HexDecryptUtils.decrypt(new byte[]{}, 173));
                return defaultValue;
            }
            return configJSON.getString(method);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 86)+ e.toString());
        }
        return defaultValue;
    }

    /**
     * Numeric strings are parsed too; a missing or non-numeric field gives defaultValue.
     */
    public double getDoubleConfig(String key, String subKey,String method,double defaultValue) {
        try {
            JSONObject configJSON = findItem(key, subKey);
            if (configJSON == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 148));
                return defaultValue;
            }
            return configJSON.getDouble(method);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 71) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Fractional values are truncated; a missing or non-numeric field gives defaultValue.
     */
    public long getLongConfig(String key, String subKey,String method,long defaultValue) {
        try {
            JSONObject configJSON = findItem(key,subKey);
            if (configJSON == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 64),HexDecryptUtils.decrypt(new byte[]{}, 234));
                return   defaultValue;
            }
            return configJSON.getLong(method);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 101) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Reads the percent field, defaulting to 100 when it is absent or not numeric, and keeps it
     * only inside 0..100. For example, 40 stays 40, while 150 or -5 both give 100.
     */
    private static int parsePercent(JSONObject conf) {
        int  percent = MAX_PERCENT;
        try {
            int  value = conf.optInt(HexDecryptUtils.decrypt(new byte[]{}, 38), MAX_PERCENT);
            if ((0 <= value) && (value <= MAX_PERCENT)) {
                percent = value;
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 115) + e.getMessage());
        }
        return percent;
    }

    /**
     * Calls getIntConfig with -1 meaning "not set": a rate of 30 in the flag item returns 30,
     * while no item or no rate field returns the record's percent. When no record can be loaded,
     * or on error, the result is 100. This method reloads only absent keys, but findItem inside
     * getIntConfig still reloads stale ones.
     */
    public long getRate(String key, String flag) {
        if (TextUtils.isEmpty(key)) return MAX_PERCENT;
        try {
            if (entries.get(key) == null) {
                loadEntry(key);
            }

            if (entries.get(key) != null) {
                int rate = getIntConfig(key, flag, Base64DecryptUtils.decrypt(new byte[]{}, 168), -1);
                if (rate == -1) {
                    CacheRecord cacheRecord = entries.get(key);
                    if (cacheRecord != null) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 219) + cacheRecord.percent);
                        return cacheRecord.percent;
                    }
                }
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 177) + rate);
                return rate;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 89) + e.toString());
        }

        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 84));
        return MAX_PERCENT;
    }
}
