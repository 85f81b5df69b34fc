/*
 * Keeps one shared string copy of the latest order's parameters, replaced on each payment call,
 * and passes the same parameters as a JSON string to PayBridge.
 */
package app.sdk.pay.core;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import com.uxtunr.PayBridge;

/**
 * 支付下单: 记下当前订单的信息 (供统计读取), 并把订单交给 PayBridge.
 */
public class OrderPayment {

    private static final OrderPayment instance = new OrderPayment();

    public final HashMap<String, String> orderTempInfo = new HashMap<>();

    public static OrderPayment getInstance() {
        return instance;
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void orderPay(Map<String, Object> params) {
        // Cleared first so keys from an earlier order never mix in; null values become the text
        // "null".
        orderTempInfo.clear();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            orderTempInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        PayBridge.requestPay(new JSONObject(params).toString());
    }
}
