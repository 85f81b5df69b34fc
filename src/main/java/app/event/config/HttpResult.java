/*
 * Holds the outcome of one HTTP call (status code, message, text body and raw bytes), filled in by
 * HttpClientManager's setters. Fields start at code 500 with empty strings, so a call that throws
 * before any setter runs still returns a non-success code.
 */
package app.event.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResult {
    public byte[] data;
    public int code;
    public String message;
    public String body;
    public long duration;

    /**
     * data has no initializer, so it stays null unless setData is called, which only the
     * byte-reading path does.
     */
    public HttpResult() {
        code = 500;
        message = "";
        body = "";
        duration = 0L;
    }

    @Override
    public String toString() {
        // Concatenates body, code, duration and message between labels decoded at runtime, quoting
        // body and message.
        return Base64DecryptUtils.decrypt(new byte[]{}, 39) + body + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 150) + code +
                HexDecryptUtils.decrypt(new byte[]{}, 146) + duration +
                HexDecryptUtils.decrypt(new byte[]{}, 169) + message + '\'' +
                '}';
    }

    public byte[] getData() {
        return this.data;
    }

    public int getCode() {
        return this.code;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return this.body;
    }
}
