/*
 * Holds three timeout values, each 60 by default, plus a header map, and renders them all as one
 * string.
 */
package app.event.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {
    public int writeTimeout = 60;
    public int connectTimeout = 60;
    public int readTimeout = 60;
    /**
     * A LinkedHashMap keeps headers in insertion order, so toString lists them in the order they
     * were added.
     */
    public Map<String, String> headers = new LinkedHashMap<>();

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[] {}, 76) + connectTimeout +
                HexDecryptUtils.decrypt(new byte[] {}, 47) + headers +
                HexDecryptUtils.decrypt(new byte[] {}, 62) + readTimeout +
                Base64DecryptUtils.decrypt(new byte[] {}, 204) + writeTimeout +
                "}";
    }
}
