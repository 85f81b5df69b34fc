/*
 * buildSignSource makes the text that sign hashes, so both must be given the same map. Example:
 * {b=2, a=1} becomes a=1&b=2, and its HmacSHA1 under the key is a 40-character lowercase hex
 * string.
 */
package app.boot.impl;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名: 参数按键排序连成 k=v&k=v, 以密钥做 HmacSHA1, 十六进制小写.
 */
public class ParamSigner {

    public static String buildSignSource(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Keys and values are joined as they are, with no URL encoding; the TreeMap copy puts the
        // keys in natural String order.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(buildSignSource(params).getBytes(StandardCharsets.UTF_8))) {
            // %02x prints two digits for negative bytes too; -1 becomes ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
