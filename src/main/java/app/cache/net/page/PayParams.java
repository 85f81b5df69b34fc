/*
 * Mutable holder for one payment's settings and results that converts to and from a string map.
 * The map constructor routes each entry to a typed setter when its key equals one of the strings
 * returned by the decrypt helpers, parsing numbers for numeric fields, and keeps every other entry
 * in extras. toMap goes the other way, writing the fixed fields first and the extras after them.
 * applyPayInfo copies pay type and attribute from a PayChannel, and setCode may overwrite subject,
 * so the order of setter calls affects the final state.
 */
package app.cache.net.page;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.channel.PayChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付配置.
 */
public class PayParams {

    public int level = 1;

    public int payType = 0;

    public int payAttribute = -1;

    public int state = -1;

    public int count = 0;

    public String orderNo = "";

    public String channel = "";

    /**
     * Starts at -4, a value setCode's switch has no message for, so subject stays empty until
     * something sets it.
     */
    public int code = -4;

    public String returnUrl = "";

    public String subject = "";

    public String remark = "";

    public int resultCode = 0;

    public float amount = 0f;

    public float rate = 1f;

    public String productName = "";

    public String notifyUrl = "";

    /**
     * Catch-all for map entries whose key matches no fixed field; toMap writes these back out.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayParams() {
    }


    /**
     *
     * @param data 通过map构造数据
     */
    public PayParams(HashMap<String, String> data) {

        // Each entry is handled by the first branch whose key string matches. Numeric fields go
        // through Integer.parseInt or Float.parseFloat, which throw NumberFormatException on text
        // such as "abc" and end construction.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or value are dropped entirely and do not reach extras
            // either.
            if (key == null || value == null) continue;

            if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                setLevel(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                setPayType(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                setState(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                setCount(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 213))) {
                setOrderNo(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
                setChannel(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                setCode(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
                setReturnUrl(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                setSubject(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
                setRemark(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
                setResultCode(Integer.parseInt(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                setAmount(Float.parseFloat(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
                setRate(Float.parseFloat(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
                setProductName(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
                setNotifyUrl(value);
            } else {
                // Unrecognised keys are kept verbatim so a later toMap can emit them again.
                putExtra(key, value);
            }

        }
    }


    /**
     * 静态转化
    */
    public static HashMap<String, String> toMap(final PayParams data) {
        // Builds the map with an anonymous HashMap subclass whose initialiser reads data, so data
        // must be non-null. String.valueOf turns numbers into text, so amount 9.5f becomes "9.5",
        // and it turns a null orderNo or subject into "null". Channel, returnUrl, remark,
        // productName and notifyUrl are stored as they are, including null.
        HashMap<String, String> map = new HashMap<String, String>() {{

            put(HexDecryptUtils.decrypt(new byte[]{}, 95), String.valueOf(data.getLevel()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 1), String.valueOf(data.getPayType()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 44), String.valueOf(data.getPayAttribute()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 25), String.valueOf(data.getState()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 232), String.valueOf(data.getCount()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 224), String.valueOf(data.getOrderNo()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 105), data.getChannel());
            put(Base64DecryptUtils.decrypt(new byte[]{}, 28), String.valueOf(data.getCode()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 179), data.getReturnUrl());
            put(HexDecryptUtils.decrypt(new byte[]{}, 20), String.valueOf(data.getSubject()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 200), data.getRemark());
            put(HexDecryptUtils.decrypt(new byte[]{}, 216), String.valueOf(data.getResultCode()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 198), String.valueOf(data.getAmountValue()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 41), String.valueOf(data.getRate()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 81), data.getProductName());
            put(Base64DecryptUtils.decrypt(new byte[]{}, 76), data.getNotifyUrl());

        }};
        // Extras are copied after the fixed fields, so when keys clash the extra's value replaces
        // the fixed one.
        for (Map.Entry<String, String> entry : data.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Skips a null or empty key and a null value, but still copies an empty value.
            if (key == null || key.equals("") || value == null) continue;
            map.put(key, value);
        }
        return map;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    /**
     * Overwrites payType and payAttribute from the channel. payAttribute has no setter and the map
     * constructor never sets it, so this method and direct field writes are the only ways it
     * changes.
     */
    public void applyPayInfo(PayChannel iPayCode) {
        payType = iPayCode.getPayType();
        payAttribute = iPayCode.getPayAttribute();
    }

    public int getState() {
        return state;
    }

    public void setState(int payState) {
        state = payState;
    }

    public int getCode() {
        return code;
    }

    /**
     * Codes -1, -2 and -3 also replace subject with a fixed message; any other code leaves subject
     * alone. setSubject after setCode(-2) keeps its own text, while setCode(-2) after setSubject
     * discards that text. In the map constructor the outcome follows the HashMap's iteration
     * order.
     */
    public void setCode(int code) {
        this.code = code;
        // 配置默认消息
        switch (code) {
            case -1:
                subject = Base64DecryptUtils.decrypt(new byte[]{}, 252);
                break;
            case -2:
                subject = HexDecryptUtils.decrypt(new byte[]{}, 8);
                break;
            case -3:
                subject = HexDecryptUtils.decrypt(new byte[]{}, 54);
                break;
        }
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        // Null is normalised to an empty string here and in setSubject and setRemark. setChannel,
        // setProductName and setNotifyUrl store null as given.
        this.returnUrl = returnUrl == null ? "" : returnUrl;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String msg) {
        this.subject = msg == null ? "" : msg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? "" : remark;
    }

    public float getAmountValue() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Writes into the same map that getExtras returns, and a repeated key replaces the earlier
     * value. A null key or value is accepted here, but toMap later skips it.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }


}
