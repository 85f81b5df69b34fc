/*
 * Payment hub built from app configuration. init reads the comma-separated class names in
 * pay_channels, creates each channel by reflection, registers it by pay type and then initializes
 * it. pay_type, when set, picks the default type; otherwise the first channel registered sets it.
 * pay sends a request through the default channel, and results arrive at onPayFinish, which hands
 * them to payResultListener. Pause and resume calls go to every registered channel.
 */
package app.cache.net.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pay.channel.PayChannel;

import app.config.remote2.XmlValueMap;
import app.core.base.sys.log.Logger;
import app.sdk.init.AppHolder;

/**
 * 支付代理: 按应用配置 pay_channels 创建并初始化各支付渠道, 按支付类型找渠道发起支付, 并把结果交给监听者.
 */
public class PayAgent {

    public static final String TAG = "PayAgent";

    private static final PayAgent instance = new PayAgent();

    /**
     * Keyed by channel pay type; a second channel with the same type replaces the first.
     */
    public final SparseArray<PayChannel> channels = new SparseArray<>();

    /**
     * -1 means not yet chosen; notifyChannelInit fills it from the first channel unless pay_type
     * later overrides it.
     */
    public int defaultPayType = -1;

    public Runnable secondaryCallback;

    public PayChannel.PayFinishListener payResultListener;

    public static PayAgent getInstance2() {
        return instance;
    }

    /**
     * 创建配置中列出的渠道 (类名以逗号分隔) 并初始化; 默认支付类型取配置 pay_type, 未配置时为第一个渠道的类型.
     */
    public void init(Context context) {
        // An empty config splits into one empty string, and "a,,b" yields an empty middle entry;
        // both are skipped by the check below.
        for (String className : extractPayValue("pay_channels").split(",")) {
            if (TextUtils.isEmpty(className.trim())) {
                continue;
            }
            try {
                // Needs a public no-argument constructor; lookup or construction failures are
                // logged and that name is skipped.
                PayChannel channel = (PayChannel) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
                // Registered before its own init call, so it is already findable by type while
                // init runs.
                notifyChannelInit(channel);
                channel.init(context);
            } catch (ReflectiveOperationException e) {
                Logger.e(TAG, "channel " + className + ": " + e);
            }
        }
        String payType = extractPayValue("pay_type");
        if (!TextUtils.isEmpty(payType)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric pay_type, and that
            // ends init.
            defaultPayType = Integer.parseInt(payType);
        }
    }

    /**
     * 登记渠道 (按支付类型).
     */
    public void notifyChannelInit(PayChannel channel) {
        channels.put(channel.getPayType(), channel);
        if (defaultPayType < 0) {
            defaultPayType = channel.getPayType();
        }
    }

    public PayChannel findChannelByType(int payType) {
        return channels.get(payType);
    }

    /**
     * 应用配置中的支付参数, 未配置时为 "".
     */
    public String extractPayValue(String key) {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        // Returns "" when no config is loaded or the key is absent, so callers test with
        // TextUtils.isEmpty.
        return config == null ? "" : config.get(key, "");
    }

    public void setSecondaryCallback(Runnable callback) {
        secondaryCallback = callback;
    }

    /**
     * 退出确认框: 确定时执行 secondaryCallback.
     */
    public void showLogoutDialog() {
        Activity activity = AppHolder.getInstance().getActivity();
        // Without a foreground Activity no dialog is shown and the callback never runs.
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (secondaryCallback != null) {
                            secondaryCallback.run();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public PayChannel getDefaultChannel() {
        // Null when no default type was set (-1) or no channel has that type.
        return findChannelByType(defaultPayType);
    }

    /**
     * 通过默认渠道支付; 没有渠道时以 -2 (渠道未初始化) 结束.
     */
    public void pay(Activity activity, PayParams payParams) {
        PayChannel channel = getDefaultChannel();
        if (channel == null) {
            // -2 marks a missing channel, and the result still goes through onPayFinish so the
            // listener hears of it.
            payParams.setCode(-2);
            onPayFinish(null, payParams);
            return;
        }
        // Channel-specific data is copied into the params before the channel receives them.
        payParams.applyPayInfo(channel);
        channel.pay(activity, payParams);
    }

    public void onPayFinish(PayChannel channel, PayParams payParams) {
        Logger.i(TAG, "pay finish " + payParams.getCode() + " " + payParams.getSubject());
        // Without a listener the result is only logged.
        if (payResultListener != null) {
            payResultListener.onPayFinish(payParams);
        }
    }

    public void onPause(Activity activity) {
        // SparseArray iterates in ascending key order, so channels are notified in order of pay
        // type.
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onResume(activity);
        }
    }
}
