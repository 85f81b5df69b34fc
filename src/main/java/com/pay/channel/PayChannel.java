/*
 * Base for payment channels: subclasses supply the channel type and attributes, the fee-info asset
 * name, init and pay, while this class keeps the parsed fee list, an init flag and result
 * delivery. initFeeInfo must succeed before getFeeItem can find anything, because until then
 * feeInfo is null. onInitFinish is the only code here that sets inited. When a payment ends,
 * onPayFinish first calls the channel's own listener and then hands the result to PayAgent.
 */
package com.pay.channel;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import ad.netcity.report.ResourceLoader;
import app.cache.net.page.PayAgent;
import app.cache.net.page.PayParams;
import app.core.base.sys.log.Logger;

/**
 * 支付渠道基类: 计费点信息 (assets 中 getFeeInfoFileName() 文件, JSON 数组), 初始化状态与支付结果回传.
 */
public abstract class PayChannel {

    /** 一次支付结束时的回调. */
    public interface PayFinishListener {
        void onPayFinish(PayParams payParams);
    }

    public static final String TAG = "PayChannel";

    /**
     * Set to true only by onInitFinish; nothing in this class sets it back to false.
     */
    public boolean inited = false;

    /**
     * Null until initFeeInfo parses the asset; a failed read or parse keeps whatever value it held
     * before.
     */
    public JSONArray feeInfo;

    public PayFinishListener basePayFinishListener;

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams payParams);

    public boolean isInited() {
        return inited;
    }

    /**
     * 读取计费点文件, 成功时返回 true.
     */
    public boolean initFeeInfo(Context context) {
        try {
            // Both an unreadable asset and malformed JSON land in the catch below, so the caller
            // only sees false.
            feeInfo = new JSONArray(ResourceLoader.readAsset(context, getFeeInfoFileName()));
            return true;
        } catch (IOException | JSONException e) {
            Logger.e(TAG, "fee info " + getFeeInfoFileName() + ": " + e);
            return false;
        }
    }

    public void onInitFinish() {
        inited = true;
    }

    /**
     * 支付结束: 先通知本渠道的监听者, 再交给 PayAgent 回传给游戏.
     */
    public void onPayFinish(PayParams payParams) {
        if (basePayFinishListener != null) {
            basePayFinishListener.onPayFinish(payParams);
        }
        // Runs whether or not a listener was set, and always after the listener has returned.
        PayAgent.getInstance2().onPayFinish(this, payParams);
    }

    public void setOnBasePayFinish(PayFinishListener listener) {
        basePayFinishListener = listener;
    }

    /**
     * 计费点文件的原文, 未读取时为 "".
     */
    public String getFeeInfo() {
        // org.json re-serializes the parsed array, so this is compact JSON text rather than the
        // asset's exact bytes.
        return feeInfo == null ? "" : feeInfo.toString();
    }

    /**
     * id 对应的计费点, 没有时为 null.
     */
    public JSONObject getFeeItem(int id) {
        // The null check sits in the loop condition, so no fee info gives null. Non-object entries
        // are skipped, and the first match wins among duplicate ids. An entry without "id" reads
        // as -1, so getFeeItem(-1) returns the first such entry.
        for (int i = 0; feeInfo != null && i < feeInfo.length(); i++) {
            JSONObject item = feeInfo.optJSONObject(i);
            if (item != null && item.optInt("id", -1) == id) {
                return item;
            }
        }
        return null;
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
