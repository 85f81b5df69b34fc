// Stand-in for the pay SDK behind pay channels 10 and 11 (PayBridge.requestPay and its two channels): keeps each request and answers it unpaid unless test code sets paid.
package com.uxtunr;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.channel.PayChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.cache.net.page.PayAgent;
import app.cache.net.page.PayParams;

public class PayBridge {

    /** Whether the next requests are paid; only test code sets it. */
    public static boolean paid = false;

    public static final List<String> requests = new ArrayList<>();

    /**
     * Takes an order as JSON (its pay type under the keys DefaultPayChannel writes) and answers through that channel.
     */
    public static void requestPay(String json) {
        requests.add(json);
        int payType;
        try {
            JSONObject order = new JSONObject(json);
            payType = order.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                    order.optInt(HexDecryptUtils.decrypt(new byte[]{}, 222),
                            order.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 224), -1)));
        } catch (JSONException e) {
            return;
        }
        PayChannel channel = PayAgent.getInstance2().findChannelByType(payType);
        if (channel != null) {
            PayParams answer = new PayParams();
            answer.setPayType(payType);
            answer.setCode(paid ? 0 : 1);
            channel.onPayFinish(answer);
        }
    }

    /** A pay channel of this SDK; it needs no fee file. */
    public static class Channel extends PayChannel {
        private final int payType;

        public Channel(int payType) {
            this.payType = payType;
        }

        @Override
        public int getPayType() {
            return payType;
        }

        @Override
        public int getPayAttribute() {
            return 2;
        }

        @Override
        public String getFeeInfoFileName() {
            return "";
        }

        @Override
        public boolean init(Context context) {
            onInitFinish();
            return true;
        }

        @Override
        public void pay(Activity activity, PayParams payParams) {
            requests.add(PayParams.toMap(payParams).toString());
            payParams.setCode(paid ? 0 : 1);
            onPayFinish(payParams);
        }
    }

    /** Pay channel 10. */
    public static class Channel10 extends Channel {
        public Channel10() {
            super(10);
        }
    }

    /** Pay channel 11. */
    public static class Channel11 extends Channel {
        public Channel11() {
            super(11);
        }
    }
}
