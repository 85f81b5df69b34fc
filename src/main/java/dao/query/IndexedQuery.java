/*
 * Adds typed setters and limit/offset handling to the base query. offsetIndex and limitIndex name
 * the parameter slots reserved for those clauses, or are -1 when the clause is absent. Ordinary
 * setters go through setParameterChecked, which refuses the reserved slots. setLimit and setOffset
 * write only their own slot and throw IllegalStateException when it is -1.
 */
package dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.util.Date;

/**
 * Base class for all queries that support various methods as setting values for parameters.
 */
public abstract class IndexedQuery<T> extends AbstractQuery<T> {

    public final int offsetIndex;
    public final int limitIndex;

    public IndexedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int offsetIndex,
                 int limitIndex) {
        super(dao, sql, initialValues);
        this.offsetIndex = offsetIndex;
        this.limitIndex = limitIndex;
    }

    @Override
    public AbstractQuery setParameter(int index, Object parameter) {
        return setParameterChecked(index, parameter);
    }

    public IndexedQuery<T> setBoolean(int index, Boolean value) {
        // True is stored as the string "1" and false as "0"; null stays null.
        return setParameterChecked(index, value != null ? (value ? 1 : 0) : null);
    }

    public IndexedQuery<T> setDate(int index, Date value) {
        // Stored as milliseconds since the epoch, as a decimal string.
        return setParameterChecked(index, value != null ? (value.getTime()) : null);
    }

    public void setLimit(int limit) {
        checkThread();
        if (limitIndex == -1) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 54));
        }
        parameters[limitIndex] = Integer.toString(limit);
    }

    public IndexedQuery<T> setParameterChecked(int index, Object parameter) {
        // The index >= 0 test keeps a -1 sentinel from matching a negative index; with limitIndex
        // 3, setParameter(3, x) throws instead of overwriting the limit.
        if (index >= 0 && (index == offsetIndex || index == limitIndex)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 166) + index);
        }
        return (IndexedQuery<T>) super.setParameter(index, parameter);
    }

    public void setOffset(int offset) {
        checkThread();
        if (offsetIndex == -1) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 62));
        }
        parameters[offsetIndex] = Integer.toString(offset);
    }
}
