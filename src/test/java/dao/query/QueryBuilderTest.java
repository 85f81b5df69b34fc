/*
 * Checks that a QueryBuilder turns its property conditions into SQL with the table alias, keeps
 * their order, and collects their bound values in that order. It also checks that a condition on a
 * property the DAO does not own is refused with a DaoException, and that the refusal leaves the
 * existing conditions as they were.
 */
package dao.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition.PropertyCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryBuilderTest {

    @Test
    public void twoConditionsKeepOrderAndValuesAndForeignPropertyIsRefused() {
        Property name = new Property(0, String.class, "name", false, "NAME");
        Property level = new Property(1, Integer.class, "level", false, "LEVEL");
        // The DAO sits on an in-memory SQLite database for table SCORE and owns exactly two
        // properties, name and level.
        AbstractDao<Object, Long> dao = new AbstractDao<>(SQLiteDatabase.create(null), "SCORE", name, level);
        QueryBuilder<Object> builder = new QueryBuilder<>(dao, "T");
        // Each condition has one "?" placeholder, so each contributes one bound value: "ann"
        // first, then 2.
        builder.addConditions(new PropertyCondition(name, "=?", "ann"), new PropertyCondition(level, ">?", 2));

        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        // The same alias "T" given to the builder is passed here, so every column comes out
        // prefixed with it.
        builder.appendConditions(sql, "T", values);
        assertEquals(Arrays.<Object>asList("ann", 2), values);
        // Only the two ends of the SQL are checked: the quoted, alias-prefixed columns. Whatever
        // joins the two conditions is left untested.
        assertTrue(sql.toString().startsWith("T.\"NAME\"=?"));
        assertTrue(sql.toString().endsWith("T.\"LEVEL\">?"));

        dao.getDatabase().close();
        // Same ordinal as name but a different column, OTHER, so it is not one of the DAO's two
        // properties.
        Property other = new Property(0, String.class, "other", false, "OTHER");
        try {
            builder.addConditions(new PropertyCondition(other, "=?", "x"));
            fail();
        } catch (DaoException expected) {
            // The refused condition was not added, so the list still holds only the two earlier
            // ones.
            assertEquals(2, builder.conditions.size());
        }
    }
}
