/*
 * Turns the result code of one MiCommplatform payment into a result on the shared PayParams and
 * passes it back through the channel's onPayFinish. Code 0 becomes success code 0 and is also
 * reported to the SDK as delivered. Codes -18004 and -12 become code 2, and any other code becomes
 * failure code 1. Code -102 leads to a fresh login and one retry when the retry flag is set.
 */
package com.xiaomi.pay;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.cache.net.page.PayParams;
import app.core.base.sys.log.Logger;

class PayResultListener implements OnPayProcessListener {

	private final XiaomiPayChannel channel;
	private final PayParams payParams;
	/**
	 * True for the first launch of a purchase; the retry after -102 passes false, so the retried
	 * payment does not start another login.
	 */
	private final boolean directPayFlag;
	private final Activity activity;
	private final MiBuyInfo mBuyInfo;
	
    PayResultListener(XiaomiPayChannel channel, PayParams payParams, boolean directPayFlag, Activity activity, MiBuyInfo mBuyInfo) {
      this.channel = channel;
      this.payParams = payParams;
      this.directPayFlag = directPayFlag;
      this.activity = activity;
      this.mBuyInfo = mBuyInfo;
    }
    
    @Override
    public void finishPayProcess(int code) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{},232), Base64DecryptUtils.decrypt(new byte[]{},130) + code);
        switch (code) {
            case -18004:
            case -12:
                payParams.setSubject(HexDecryptUtils.decrypt(new byte[]{},200));
                // Subject and code are written to the shared PayParams before onPayFinish, so the
                // channel receives this outcome.
                payParams.setCode(2);
                channel.onPayFinish(payParams);
                break;
            case -102: // 重新登录后再次发起支付
                // Only the first launch re-logs in; a failed login ends the payment with code 1.
                if (directPayFlag) {
                    channel.loginUser(activity, new XiaomiPayChannel.LoginCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // Reuses the stored MiBuyInfo and passes false, so each purchase gets
                            // at most one re-login.
                            channel.launchUniPay(activity, payParams, mBuyInfo, false);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            payParams.setSubject(Base64DecryptUtils.decrypt(new byte[]{},135));
                            payParams.setCode(1);
                            channel.onPayFinish(payParams);
                        }
                    });
                }
                break;
            case 0:
                payParams.setSubject(Base64DecryptUtils.decrypt(new byte[]{},67));
                payParams.setCode(0);
                channel.onPayFinish(payParams);
                // Reports under the cp order id that startDirectPay took from getReturnUrl, marked
                // as delivered.
                channel.reportOrder(payParams.getReturnUrl(), HexDecryptUtils.decrypt(new byte[]{},87), true);
                break;
            default:
            	payParams.setSubject(Base64DecryptUtils.decrypt(new byte[]{},8));
                payParams.setCode(1);
                channel.onPayFinish(payParams);
                break;
        }
    }
  }
