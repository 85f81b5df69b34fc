// Stand-in for com.xiaomi.greendao (repackaged greenDAO 3): a where condition writes its SQL
// (a = appendTo) and its parameter values (a = appendValuesTo).
package com.xiaomi.greendao.query;

import com.xiaomi.greendao.Property;

import java.util.Collections;
import java.util.List;

public interface WhereCondition {
    void a(StringBuilder builder, String tableAlias);

    void a(List<Object> values);

    /** A condition given as SQL text with its values. */
    class StringCondition implements WhereCondition {
        private final String string;
        private final Object[] values;

        public StringCondition(String string, Object... values) {
            this.string = string;
            this.values = values;
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            builder.append(string);
        }

        @Override
        public void a(List<Object> valuesOut) {
            Collections.addAll(valuesOut, values);
        }
    }

    /** A condition on one property: column, operator with its placeholder (e.g. "=?"), value. */
    class PropertyCondition implements WhereCondition {
        public final Property d;
        private final String op;
        private final Object value;

        public PropertyCondition(Property property, String op, Object value) {
            d = property;
            this.op = op;
            this.value = value;
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            if (tableAlias != null) {
                builder.append(tableAlias).append('.');
            }
            builder.append('"').append(d.e).append('"').append(op);
        }

        @Override
        public void a(List<Object> values) {
            values.add(value);
        }
    }
}
