package app.cache;

public class ConfigResponse {
    public int getCode() {
        return this.code;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public ConfigResponse(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int code;

    public Object[] args;
}
