// Stand-in for com.xiaomi.greendao (repackaged greenDAO 3): one property (column) of an entity;
// a = ordinal, b = type, c = name, d = primary key, e = column name.
package com.xiaomi.greendao;

public class Property {
    public final int a;
    public final Class<?> b;
    public final String c;
    public final boolean d;
    public final String e;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        a = ordinal;
        b = type;
        c = name;
        d = primaryKey;
        e = columnName;
    }
}
