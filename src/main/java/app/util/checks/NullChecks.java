package app.util.checks;

/**
 * 参数与返回值的非空检查, 为空时抛出带名称的 NullPointerException.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /**
     * 参数 value 为空时抛出, name 为参数名.
     */
    public static void checkContext(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * 表达式 value 为空时抛出, expression 为表达式的描述.
     */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
