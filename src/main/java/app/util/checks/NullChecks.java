package app.util.checks;

/**
 * 参数的空值检查: 为 null 时抛出带参数名的 NullPointerException.
 */
public class NullChecks {

    public static void checkContext(Object context, String name) {
        checkNotNull(context, name);
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
