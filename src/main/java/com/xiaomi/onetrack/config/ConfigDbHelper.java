/*
 * SQLiteOpenHelper for the config database at schema version 1. onCreate runs one statement to
 * build the table the first time the file is opened. onUpgrade does nothing, so a higher version
 * would keep the existing tables and rows as they are.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ConfigDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = null;

    public static final String COLUMN_ID = null;

    public static final String COLUMN_EVENT = null;

    public static final String COLUMN_TYPE = null;

    public static final String COLUMN_DATA = null;

    public static final String COLUMN_TIME = null;

    public static final String COLUMN_STATUS = null;

    public static final String COLUMN_VERSION = null;

    private static final String TAG = null;

    private static final int DB_VERSION = 1;


    public ConfigDbHelper(final Context context) {
        // Version 1 is passed as a literal. The open helper calls onCreate only for a new file,
        // and onUpgrade only when the stored version is lower than this number.
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 226), null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(final SQLiteDatabase database) {
        database.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 79));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 73));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    }
}
