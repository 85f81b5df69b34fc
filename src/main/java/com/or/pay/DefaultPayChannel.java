/*
 * Puts a payment channel in front of two sub-channels found by type codes 11 and 10, and either
 * lets the user pick one in a prompt dialog or sends the order to PayBridge. The pay method builds
 * the dialog, asks each payViaChannel method to wire one dialog button and a finish listener, and
 * then shows the dialog only when both sub-channels are registered and initialised. A button click
 * copies the order fields into a map for OrderPayment, and the dialog's close button reports the
 * order as finished. Analytics events built from OrderPayment's temporary order info and device
 * identifiers go with dialog display, each button click and each close.
 */
package com.or.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.channel.PayChannel;
import com.alvatra.analytics.AnalyticsFacade;
import com.svnsen.DeviceInfo;
import com.uxtunr.PayBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.pay.core.OrderPayment;
import app.cache.net.page.PayAgent;
import app.cache.net.page.PayParams;
import app.cache.net.page.PromptDialog;
import app.sdk.init.AppHolder;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;

/**
 * Reports its own attribute and type codes to the payment framework and hands the real payment to
 * sub-channels 11 and 10, which must already be registered with PayAgent and initialised.
 */
public class DefaultPayChannel extends PayChannel {

    /**
     * Returned by getPayAttribute and also set as the result code on the order when the user
     * closes the selection dialog.
     */
    public static final int PAY_ATTRIBUTE_CODE = 2;
    public static final int PAY_TYPE_CODE = 13;
    public static final String NULL_VALUE = null;
    /**
     * Returns the fixed attribute code 2.
     */
    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE_CODE;
    }

    /**
     * Returns the fixed type code 13, which differs from the two sub-channel types 10 and 11 this
     * channel looks up.
     */
    @Override
    public int getPayType() {
        return PAY_TYPE_CODE;
    }

    /**
     * The name comes from a decrypt utility call rather than a plain literal, so it cannot be
     * found by searching the source.
     */
    @Override
    public String getFeeInfoFileName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 161);
    }

    /**
     * Returns true at once when the channel is already initialised, so repeated calls do not
     * register it with PayAgent a second time.
     */
    @Override
    public boolean init(Context context) {
        if (isInited()) {
            return true;
        }
        
        // Registration with PayAgent and the onInitFinish callback happen only after the fee info
        // loads; when loading fails the method returns false without registering.
        if (initFeeInfo(context)) {
            
            // 关键：注册到代理
            PayAgent.getInstance2().notifyChannelInit(this);

            // 初始化完成回调
            onInitFinish();
            return true;
        }

        // 初始化失败
        return false;
    }


    @Override
    public void pay(Activity activity, final PayParams payParams) {
        // 检查支付渠道是否已初始化
        if(!isInited()){
            // Code -2 marks a call made before init succeeded; onPayFinish reports it back right
            // away and no dialog is built.
            payParams.setCode(-2); // 标记为渠道未初始化
            onPayFinish(payParams);
            return;
        }
        
        // The dialog is created before the sub-channels are checked because both payVia methods
        // attach their click listeners to it, even on the path where it is never shown.
        final PromptDialog promptDialog = createPayDialog(payParams);
        
        // 分别尝试拉起两个支付通道
        boolean isPayViaChannel11 = payViaChannel11(promptDialog, payParams);
        // Both checks run in separate statements, so each available sub-channel gets its finish
        // listener and dialog button wired regardless of the other's result.
        boolean isPayViaChannel10 = payViaChannel10(promptDialog, payParams);
        
        // Builds a log message holding both availability flags, for example true and false when
        // only sub-channel 11 is ready.
        String debugInfo = Base64DecryptUtils.decrypt(new byte[]{}, 175) + isPayViaChannel11 + HexDecryptUtils.decrypt(new byte[]{}, 78) + isPayViaChannel10;
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 162), debugInfo);
        
        // 两个通道都可用时显示选择弹窗
        if(isPayViaChannel11 && isPayViaChannel10 ){
            // With both sub-channels ready, nothing is paid yet: payment starts only from a button
            // click set up in payViaChannel11 or payViaChannel10.
            promptDialog.show();

            // The display event is sent only when OrderPayment holds non-empty temporary info;
            // with null or empty info the dialog still shows but no event is recorded.
            HashMap<String,String> orderTempInfo = OrderPayment.getInstance().getOrderTempInfo();
            if(orderTempInfo != null && !orderTempInfo.isEmpty()){
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Each entry pairs a device identifier or a value from the temporary order info
                // with a key produced by a decrypt call; values missing from the info are stored
                // as null.
                String builder = DeviceInfo.getDeviceModelCode();
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 234), builder);
                String idfrdev = DeviceInfo.getInstallIdentity();
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), idfrdev);
                String fordesc = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 70));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 3), fordesc);
                Object trackId = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 114));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 161), trackId);
                Object layout = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 140));
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), layout);
                Object newadid = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 225));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 4), newadid);
                Object leveladid = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), leveladid);
                String detailTmp = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                // The detail entry is a JSON string that is parsed into extra entries. Its keys
                // are added last, so they overwrite any fixed key of the same name.
                if(detailTmp != null && detailTmp.length() > 0){
                    try {
                        // A parse failure is only logged. The event is still sent with the fixed
                        // entries but without the detail entries.
                        Map<String,String> detailMap = PrefsHelper.parseJsonMap(detailTmp);
                        map.putAll(detailMap);
                    }catch (Exception e){
                        String errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 39) + e.toString();
                        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 75), errMsg);
                    }
                }
                AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(),Base64DecryptUtils.decrypt(new byte[]{}, 238), map);
            }
        }else if(isPayViaChannel11 || isPayViaChannel10){
            // 只有一个通道可用时直接发起支付
            int channelType = isPayViaChannel11?11:10;
            
            // With exactly one sub-channel ready, the choice is made without asking: 11 wins when
            // both flags were checked and only it is true, otherwise 10. When neither is ready, no
            // branch runs and onPayFinish is not called from here.
            String jsonStr = buildPayJson(payParams,channelType);
            // The JSON carries the original payParams fields plus the chosen vendor code, for
            // example 10 when only sub-channel 10 is ready.
            PayBridge.requestPay(jsonStr);
        }
        
    }

    /**
     * Returns false when sub-channel 11 is unregistered or not initialised. Otherwise it wires the
     * dialog's left button to place the order through type 11 and returns true.
     */
    public final boolean payViaChannel11(final PromptDialog promptDialog, PayParams payParams) {
        // Looks up the sub-channel registered with PayAgent under type 11. The same lookup with 10
        // in payViaChannel10 is what decides which dialog buttons work.
        PayChannel channelByType = PayAgent.getInstance2().findChannelByType(11);
        if(channelByType == null || !channelByType.isInited()) {
            return false;
        }
        // When sub-channel 11 reports its payment as finished, the only effect here is closing the
        // selection dialog; this channel's own onPayFinish is not called from this listener.
        channelByType.setOnBasePayFinish(new PayFinishListener() {
            @Override
            public void onPayFinish(PayParams payParams) {
                // 只关闭弹窗
                if(promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        });
        // Copies payParams through a map into a new PayParams, so setting level 2 and pay type 11
        // on the copy leaves the caller's object unchanged.
        HashMap<String, String> extras = PayParams.toMap(payParams);
        final PayParams payInfo = new PayParams(extras);
        payInfo.setLevel(2);
        payInfo.setPayType(11);

        // The left button belongs to sub-channel 11 and the right button to sub-channel 10; the
        // click builds the order map at click time from the copy made above.
        promptDialog.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Map<String,Object> params=new HashMap<>();
                Integer state2 = payInfo.getState();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 179),state2);

                Integer count = payInfo.getCount();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 56),count);

                // The channel value is read from the original payParams, not from the copy, while
                // every other fixed field comes from the copy.
                String channel = payParams.getChannel();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 50),channel);

                Integer payType = payInfo.getPayType();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 222),payType);

                String productName = payInfo.getProductName();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 3),productName);

                String notifyUrl = payInfo.getNotifyUrl();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 181),notifyUrl);

                //传递扩展字段
                Map<String,String> extrs = payInfo.getExtras();
                // Extras are added after the fixed fields, so an extras key equal to one of the
                // fixed keys replaces that fixed value in the order map.
                if (extrs!=null && !extrs.isEmpty()){
                    Set<String> strings = extrs.keySet();
                    for (String key : strings) {
                        params.put(key,extrs.get(key));
                    }
                }

                // Places the order with the combined map; the analytics below reads OrderPayment's
                // temporary info after this call, so it sees whatever the call left there.
                OrderPayment.getInstance().orderPay(params);

                // A null or empty temporary info skips the click event, but the order has already
                // been placed.
                HashMap<String,String> orderTempInfo = OrderPayment.getInstance().getOrderTempInfo();
                if(orderTempInfo != null && !orderTempInfo.isEmpty()){
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String builder = DeviceInfo.getDeviceModelCode();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), builder);
                    String idfrdev = DeviceInfo.getInstallIdentity();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), idfrdev);
                    String fordesc = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 20), fordesc);
                    Object trackId = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 54));
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), trackId);
                    Object layout = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 44));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 155), layout);
                    Object newadid = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 128));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 33), newadid);
                    Object leveladid = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 215), leveladid);
                    // The vendor code in this event is the constant 11, whereas the close-button
                    // events read the vendor code from the temporary order info.
                    String mVendorCode = String.valueOf(11);
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), mVendorCode);
                    String detailTmp = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 45));
                    // Detail keys parsed from JSON go in after the fixed entries, including the
                    // vendor code, and replace any of them with the same name; a parse failure is
                    // logged and the event is still sent.
                    if(detailTmp != null && detailTmp.length() > 0){
                        try {
                            Map<String,String> detailMap = PrefsHelper.parseJsonMap(detailTmp);
                            map.putAll(detailMap);
                        }catch (Exception e){
                            String errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 177) + e.toString();
                            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 242), errMsg);
                        }
                    }
                    AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(),Base64DecryptUtils.decrypt(new byte[]{}, 210), map);
                }
            }
        });
        return true;
    }
    
    /**
     * Mirrors payViaChannel11 for type 10, wiring the right button instead of the left; returns
     * false without touching the dialog when sub-channel 10 is missing or not initialised.
     */
    public final boolean payViaChannel10(final PromptDialog promptDialog, PayParams payParams) {
        PayChannel channelByType = PayAgent.getInstance2().findChannelByType(10);
        if(channelByType == null || !channelByType.isInited()) {
            return false;
        }
        channelByType.setOnBasePayFinish(new PayFinishListener() {
            @Override
            public void onPayFinish(PayParams payParams) {
                // 只关闭弹窗
                if(promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        });
        // The copy is taken so that level 2 and pay type 10 apply only to the order sent from this
        // button.
        HashMap<String, String> extras = PayParams.toMap(payParams);
        final PayParams payInfo = new PayParams(extras);
        payInfo.setLevel(2);
        payInfo.setPayType(10);
        // Sets the right button; if both payVia methods returned true, each button is wired to its
        // own sub-channel and the user's click decides which one pays.
        promptDialog.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Map<String,Object> params=new HashMap<>();
                Integer state2 = payInfo.getState();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 144),state2);

                Integer count = payInfo.getCount();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 92),count);

                String channel = payParams.getChannel();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 55),channel);

                Integer payType = payInfo.getPayType();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 224),payType);

                String productName = payInfo.getProductName();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 159),productName);

                String notifyUrl = payInfo.getNotifyUrl();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 243),notifyUrl);

                //传递扩展字段
                Map<String,String> extrs = payInfo.getExtras();
                if (extrs!=null && !extrs.isEmpty()){
                    Set<String> strings = extrs.keySet();
                    for (String key : strings) {
                        params.put(key,extrs.get(key));
                    }
                }

                OrderPayment.getInstance().orderPay(params);

                HashMap<String,String> orderTempInfo = OrderPayment.getInstance().getOrderTempInfo();
                if(orderTempInfo != null && !orderTempInfo.isEmpty()){
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String builder = DeviceInfo.getDeviceModelCode();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 141), builder);
                    String idfrdev = DeviceInfo.getInstallIdentity();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 77), idfrdev);
                    String fordesc = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 179));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 165), fordesc);
                    Object trackId = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 207));
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), trackId);
                    Object layout = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 94), layout);
                    Object newadid = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 223));
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 9), newadid);
                    Object leveladid = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 29));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 52), leveladid);
                    // The event records vendor code 10 as a fixed string, matching the pay type
                    // set on the copy above.
                    String mVendorCode = String.valueOf(10);
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 129), mVendorCode);
                    String detailTmp = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 69));
                    if(detailTmp != null && detailTmp.length() > 0){
                        try {
                            Map<String,String> detailMap = PrefsHelper.parseJsonMap(detailTmp);
                            map.putAll(detailMap);
                        }catch (Exception e){
                            String errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 234) + e.toString();
                            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 18), errMsg);
                        }
                    }
                    AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(),Base64DecryptUtils.decrypt(new byte[]{}, 249), map);
                }
            }
        });
        return true;
	}
    
    /**
     * Creates a flat JSON object of order fields plus the given vendor code for PayBridge; only
     * used when exactly one sub-channel is available.
     */
    public final String buildPayJson(PayParams payParams, int vendorCode) {
        JSONObject obj = new JSONObject();
        try {
            // Android's JSONObject drops a key when put is given a null object value, so absent
            // fields are left out of the JSON rather than written as null.
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 211), payParams.getState());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), payParams.getCount());
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 168), payParams.getChannel());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), vendorCode);
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), payParams.getOrderNo());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), payParams.getProductName());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), payParams.getNotifyUrl());
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, and the method still returns the fields
            // added before the failure.
            e.printStackTrace();
        }
        // Never returns null: at worst the string form of an empty object.
        return obj.toString();
    }

    /**
     * Builds the selection dialog with the order count and channel, wires its close button to end
     * the order, and sets the amount. It returns null when the dialog has no window.
     */
    public final PromptDialog createPayDialog(final PayParams payParams) {
        final PromptDialog dialog = new PromptDialog(AppHolder.getInstance().getContext(), payParams.getCount(), payParams.getChannel());
        // Being non-cancelable, the dialog cannot be dismissed with back or an outside tap; it
        // closes through the close button or a sub-channel finish listener.
        dialog.setCancelable(false);
        dialog.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 58));

        // 获取当前dialog的窗口
        if(dialog.getWindow()==null) {
            // A null return here reaches pay, which then calls methods on the returned dialog.
            return null;
        }
        Window currentWindow = dialog.getWindow();

        // Resources and the package name feed getIdentifier, which returns 0 for an unknown name;
        // findViewById with 0 yields null and sends control to the fallback lookup.
        Resources currentResources = AppHolder.getInstance().getContext().getResources();
        String currentPackageName = DeviceInfo.getPackageName();

        // 先按第一个资源名查找关闭按钮，找不到时再用备用资源名
        ImageView closeView = currentWindow.findViewById(
                currentResources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 132),
                        currentPackageName)
        );
        
        // Only one of the two close-button lookups gets a listener; if neither resource name
        // resolves, the dialog has no working close control.
        if(closeView != null) {
            // 设置点击事件
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends a close event before ending the order; as with the other events, it is
                    // skipped when the temporary order info is null or empty.
                    HashMap<String,String> orderTempInfo = OrderPayment.getInstance().getOrderTempInfo();
                    if(orderTempInfo != null && !orderTempInfo.isEmpty()){
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String builder = DeviceInfo.getDeviceModelCode();
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 146), builder);
                        String idfrdev = DeviceInfo.getInstallIdentity();
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 75), idfrdev);
                        String fordesc = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 84));
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 73), fordesc);
                        Object trackId = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 78));
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 107), trackId);
                        Object layout = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 207));
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), layout);
                        Object newadid = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 79));
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), newadid);
                        Object leveladid = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 227));
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), leveladid);
                        // Unlike the button events, the vendor code here is read from the
                        // temporary order info, so it is null when that info has no such entry.
                        String mVendorCode = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 98));
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 253), mVendorCode);
                        String detailTmp = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 185));
                        if(detailTmp != null && detailTmp.length() > 0){
                            try {
                                Map<String,String> detailMap = PrefsHelper.parseJsonMap(detailTmp);
                                map.putAll(detailMap);
                            }catch (Exception e){
                                String errMsg = HexDecryptUtils.decrypt(new byte[]{}, 100) + e.toString();
                                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 60), errMsg);
                            }
                        }
                        AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(),HexDecryptUtils.decrypt(new byte[]{}, 126), map);
                    }
                    // Marks the order with code 2 and reports it before dismissing, so onPayFinish
                    // runs while the dialog is still showing.
                    payParams.setCode(PAY_ATTRIBUTE_CODE);
                    onPayFinish(payParams);
                    dialog.dismiss();
                }
            });
        } else {
            // The second lookup uses a different resource name and type but the same package; a
            // warning is logged whether or not it finds the view.
            Window fallbackWindow = dialog.getWindow();
            Resources fallbackResources = AppHolder.getInstance().getContext().getResources();
            String fallbackPackageName = DeviceInfo.getPackageName();
            ImageView notificationCloseBtn = fallbackWindow.findViewById(
                    fallbackResources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 56),
                            Base64DecryptUtils.decrypt(new byte[]{}, 186),
                            fallbackPackageName)
            );
            Logger.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 221));
            // The fallback close handler repeats the primary one, with an extra warning log on
            // each click.
            if(notificationCloseBtn != null) {
                notificationCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 237));

                        HashMap<String,String> orderTempInfo = OrderPayment.getInstance().getOrderTempInfo();
                        if(orderTempInfo != null && !orderTempInfo.isEmpty()){
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            String builder = DeviceInfo.getDeviceModelCode();
                            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), builder);
                            String idfrdev = DeviceInfo.getInstallIdentity();
                            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), idfrdev);
                            String fordesc = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 154), fordesc);
                            Object trackId = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 252), trackId);
                            Object layout = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), layout);
                            Object newadid = orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 209));
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 232), newadid);
                            Object leveladid = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 69), leveladid);
                            Object mVendorCode = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 59));
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 16), mVendorCode);
                            String detailTmp = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                            if(detailTmp != null && detailTmp.length() > 0){
                                try {
                                    Map<String,String> detailMap = PrefsHelper.parseJsonMap(detailTmp);
                                    map.putAll(detailMap);
                                }catch (Exception e){
                                    String errMsg = HexDecryptUtils.decrypt(new byte[]{}, 216) + e.toString();
                                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 141), errMsg);
                                }
                            }
                            AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(),Base64DecryptUtils.decrypt(new byte[]{}, 181), map);
                        }

                        // Same ending as the primary close button: code 2, onPayFinish, then
                        // dismiss.
                        payParams.setCode(PAY_ATTRIBUTE_CODE);
                        onPayFinish(payParams);
                        dialog.dismiss();
                    }
                });
            }
        }
        
        // The amount is set last, after both close-button lookups, and applies whichever lookup
        // succeeded.
        dialog.setPercent(payParams.getAmountValue());
        return dialog;
    }

}
