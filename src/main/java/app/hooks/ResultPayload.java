package app.hooks;

import java.util.HashMap;

/**
 * 社交插件的结果: 结果码 (0 成功), 说明, 以及键值数据.
 */
public class ResultPayload {

    private final int code;

    private final String message;

    private final HashMap<String, String> data;

    public ResultPayload(int code, String message, HashMap<String, String> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Copies the result code, its message and the data into map. */
    public void writeTo(HashMap<String, String> map) {
        map.put("code", String.valueOf(code));
        map.put("message", message);
        map.putAll(data);
    }
}
