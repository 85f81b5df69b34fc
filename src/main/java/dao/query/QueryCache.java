package dao.query;

import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.lang.ref.WeakReference;

/**
 * Caches one query instance per thread so that query parameters stay thread-separated.
 */
public abstract class QueryCache<T, Q extends AbstractQuery<T>> {
    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] parameters;
    public final SparseArray<WeakReference<Q>> threadQueries;

    public QueryCache(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = initialValues;
        threadQueries = new SparseArray<>();
    }

    /**
     * Returns a query for the current thread - either a fresh instance or an previously cached
     * instance for the calling thread (if the GC has not decided to clean it up yet).
     */
    public Q getQuery() {
        int threadKey = android.os.Process.myTid();
        if (threadKey == 0) {
            long tid = Thread.currentThread().getId();
            if (tid < 0 || tid > Integer.MAX_VALUE)
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 96) + tid);
            threadKey = (int) tid;
        }
        synchronized (threadQueries) {
            WeakReference<Q> queryRef = threadQueries.get(threadKey);
            Q query = queryRef != null ? queryRef.get() : null;
            if (query == null) {
                cleanupReferences();
                query = createQuery();
                threadQueries.put(threadKey, new WeakReference<>(query));
            } else {
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
            return query;
        }
    }

    /**
     * Returns the given query with reset parameters if it belongs to the current thread,
     * otherwise the query of the current thread.
     */
    public Q reuseQuery(Q query) {
        if (Thread.currentThread() == query.ownerThread) {
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            return query;
        } else {
            return getQuery();
        }
    }

    public void cleanupReferences() {
        synchronized (threadQueries) {
            for (int i = threadQueries.size() - 1; i >= 0; i--) {
                if (threadQueries.valueAt(i).get() == null) {
                    threadQueries.remove(threadQueries.keyAt(i));
                }
            }
        }
    }

    /**
     * Creates a new loadedQuery object.
     */
    public abstract Q createQuery();
}
