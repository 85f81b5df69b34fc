/*
 * Collects where conditions for one DAO and renders them into SQL text plus a list of bind values.
 * addConditions validates each condition and keeps it in insertion order. appendConditions later
 * writes them into a caller's StringBuilder with a separator string between neighbours, and pushes
 * their values into one list in the same order, so placeholders and values line up.
 * combineConditions joins two or more conditions with an operator into one StringCondition that
 * can itself be added. Property conditions are checked against the DAO's own properties first.
 */
package dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Collects and combines where conditions for a query.
 */
public class QueryBuilder<T> {
    public final List<WhereCondition> conditions;
    public final AbstractDao<T, ?> dao;
    public final String tablePrefix;

    public QueryBuilder(AbstractDao<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        this.tablePrefix = tablePrefix;
        this.conditions = new ArrayList<>();
    }

    public WhereCondition combineConditions(String op,
                                               WhereCondition where,
                                               WhereCondition second,
                                               WhereCondition... more) {
        // For where, second and one extra condition, the text is this prefix, where, op, second,
        // op, extra, then ')', with values collected in that same order.
        StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{54}, 30));
        List<Object> values = new ArrayList<>();
        appendCondition(builder, values, where);
        builder.append(op);
        appendCondition(builder, values, second);
        for (WhereCondition item : more) {
            builder.append(op);
            appendCondition(builder, values, item);
        }
        builder.append(')');
        String sql = builder.toString();
        Object[] valuesArray = values.toArray();
        return new WhereCondition.StringCondition(sql, valuesArray);
    }

    public void checkProperty(Property property) {
        // With no DAO, no property check is done and every condition is accepted.
        if (dao != null) {
            Property[] properties = dao.getProperties();
            boolean found = false;
            for (Property property2 : properties) {
                // Identity comparison: the Property must be the very instance the DAO exposes, not
                // an equal copy.
                if (property == property2) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(HexDecryptUtils.decrypt(new byte[]{}, 75) + property.c
                        + Base64DecryptUtils.decrypt(new byte[]{}, 5) + dao);
            }
        }
    }

    public void checkCondition(WhereCondition where) {
        if (where instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) where).d);
        }
    }

    public void addConditions(WhereCondition where, WhereCondition... more) {
        checkCondition(where);
        conditions.add(where);
        for (WhereCondition condition : more) {
            checkCondition(condition);
            conditions.add(condition);
        }
    }

    public void appendConditions(StringBuilder builder,
                                    String tablePrefix,
                                    List<Object> values) {
        boolean needsSeparation = false;
        ListIterator<WhereCondition> iter = conditions.listIterator();
        while (iter.hasNext()) {
            // The flag skips the separator before the first condition, so n conditions get n-1
            // separators; an empty list appends nothing.
            if (needsSeparation) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            } else {
                needsSeparation = true;
            }
            WhereCondition condition = iter.next();
            // SQL text and values are appended in the same pass, so each value keeps the position
            // of its placeholder.
            condition.a(builder, tablePrefix);
            condition.a(values);
        }
    }

    public void appendCondition(StringBuilder builder,
                                   List<Object> values,
                                   WhereCondition condition) {
        checkCondition(condition);
        condition.a(builder, tablePrefix);
        condition.a(values);
    }

    /**
     * Checks if there are no conditions.
     */
    public boolean isEmpty() {
        return conditions.isEmpty();
    }
}
