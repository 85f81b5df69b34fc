/*
 * Client for the game server's order endpoint, with one static request method. The base address is
 * serverUrl or, when that is empty, the pay_server config value. Without either, no request is
 * sent.
 */
package app.cache.net.page;

import android.text.TextUtils;

import com.svnsen.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.sys.log.Logger;
import app.event.config.ApiClient;
import app.event.config.HttpResult;

/**
 * 游戏服务器的订单接口: POST JSON {orderId, uid} 到 serverUrl + [/v3] + /order/动作, 答 {"orders": [...]}.
 */
public class OrderQuery {

    public static final String TAG = "OrderQuery";

    /** 游戏服务器地址; 为空时取应用配置 pay_server. */
    public static String serverUrl = "";

    /**
     * 发出一次订单请求, 返回答复中的订单 (每笔含 orderId, tradeId, price, productId, state); 失败时为空数组.
     */
    public static JSONArray request(boolean v3, String action, String orderId) {
        // Example: base B, v3 true and action "query" post to B/v3/order/query; with v3 false the
        // path is B/order/query.
        String base = TextUtils.isEmpty(serverUrl) ? PayAgent.getInstance2().extractPayValue("pay_server") : serverUrl;
        JSONArray orders = new JSONArray();
        if (TextUtils.isEmpty(base)) {
            return orders;
        }
        try {
            JSONObject body = new JSONObject();
            // A null orderId is sent as an empty string so the key is always present.
            body.put("orderId", orderId == null ? "" : orderId);
            body.put("uid", DeviceInfo.getInstallIdentity());
            HttpResult result = new ApiClient().post(base + (v3 ? "/v3" : "") + "/order/" + action, body.toString());
            // A non-200 status or an empty body leaves the empty array as the result.
            if (result.getCode() == 200 && !TextUtils.isEmpty(result.getBody())) {
                // optJSONArray returns null when "orders" is missing or not an array, and then the
                // empty array is kept.
                JSONArray answered = new JSONObject(result.getBody()).optJSONArray("orders");
                if (answered != null) {
                    orders = answered;
                }
            }
        } catch (JSONException e) {
            // Parsing fails before orders is reassigned, so the method then returns the empty
            // array.
            Logger.e(TAG, action + ": " + e);
        }
        return orders;
    }
}
