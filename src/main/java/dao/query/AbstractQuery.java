/*
 * Holds the shared state of a database query for one entity type: the DAO, the SQL text, a string
 * array of bound parameters and the thread that built it. Parameters are stored as strings, with
 * null kept as null. Each write through setParameter first calls checkThread, which throws a
 * DaoException on any thread other than the creator.
 */
package dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.InternalQueryDaoAccess;

/**
 * Abstract base class for all types of queries.
 *
 * @param <T> Entity class
 */
public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> queryDaoAccess;
    public final String sql;
    public final String[] parameters;
    public final Thread ownerThread;

    public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        queryDaoAccess = new InternalQueryDaoAccess<>(dao);
        this.sql = sql;
        parameters = initialValues;
        // Captured once at construction, and checkThread compares against it, so a query must be
        // built on the thread that will use it.
        ownerThread = Thread.currentThread();
    }

    /**
     * Each element is converted with toString and nulls stay null; an empty input gives an empty
     * array.
     */
    public static String[] toStringArray(Object[] values) {
        String[] stringValues = new String[values.length];
        for (int i = 0; i < stringValues.length; i++) {
            Object value = values[i];
            stringValues[i] = value != null ? value.toString() : null;
        }
        return stringValues;
    }

    /**
     * Sets a parameter (0 based).
     */
    public AbstractQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        parameters[index] = parameter != null ? parameter.toString() : null;
        return this;
    }

    public void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        }
    }
}
