/*
 * Carries a numeric code and varargs arguments; SplashEndNotifier, for example, posts code 25 with
 * a position and an empty string.
 */
package app.cache;

public class ResultWrapper {
    public int getCode() {
        return this.code;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public ResultWrapper(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int code;

    public Object[] args;
}
