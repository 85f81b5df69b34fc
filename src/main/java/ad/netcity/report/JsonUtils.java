package ad.netcity.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具类
 * 提供安全的 JSON 字段解析方法
 * 当字段不存在或解析失败时返回默认值
 *
 */
public final class JsonUtils {

    /**
     * 安全获取 JSON 中的 int 字段
     *
     * @param jsonObject   JSON 对象
     * @param key          字段名
     * @param defaultValue 默认值（字段不存在或解析失败时返回）
     * @return 字段值或默认值
     */
    public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * 安全获取 JSON 中的 String 字段
     *
     * @param jsonObject   JSON 对象
     * @param key          字段名
     * @param defaultValue 默认值（字段不存在或解析失败时返回）
     * @return 字段值或默认值
     */
    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
}
