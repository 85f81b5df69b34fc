// Stand-in for com.xiaomi.greendao (a repackaged greenDAO 3 that no registry serves): a DAO is a table
// in an android.database.sqlite database with its properties (columns).
package com.xiaomi.greendao;

import android.database.sqlite.SQLiteDatabase;

public class AbstractDao<T, K> {
    private final SQLiteDatabase database;
    private final String tablename;
    private final Property[] properties;

    public AbstractDao(SQLiteDatabase database, String tablename, Property... properties) {
        this.database = database;
        this.tablename = tablename;
        this.properties = properties;
    }

    public Property[] getProperties() {
        return properties;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public String getTablename() {
        return tablename;
    }

    @Override
    public String toString() {
        return "Dao(" + tablename + ")";
    }
}
