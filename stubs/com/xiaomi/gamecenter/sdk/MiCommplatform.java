// Stand-in for the Xiaomi game-center SDK (login, pay, exit, order report): signs in a local account (refused when test code sets loginRefused), answers every purchase unpaid unless test code sets paid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {

    /** Pay answer of the game center when the purchase is not paid (its "pay failed" code). */
    public static final int PAY_FAILURE = -18003;

    private static final MiCommplatform instance = new MiCommplatform();

    /** Whether the next purchases are paid; only test code sets it. */
    public static boolean paid = false;

    /** Login answer of the game center when the sign-in fails. */
    public static final int LOGIN_FAILURE = -102;

    /** Whether the next logins are refused; only test code sets it. */
    public static boolean loginRefused = false;

    public boolean userAgreed;

    public MiAccountInfo account;

    public final List<MiBuyInfo> purchases = new ArrayList<>();

    public final List<MiReportOrder> reportedOrders = new ArrayList<>();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    /** Signs in the device's local account (made on the first login) and answers 0, or answers LOGIN_FAILURE when refused. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginRefused) {
            listener.finishLoginProcess(LOGIN_FAILURE, null);
            return;
        }
        if (account == null) {
            String uid = UUID.randomUUID().toString();
            account = new MiAccountInfo(uid, uid, UUID.randomUUID().toString());
        }
        listener.finishLoginProcess(0, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        purchases.add(buyInfo);
        listener.finishPayProcess(paid ? 0 : PAY_FAILURE);
    }

    /** The player confirms leaving the game (10001). */
    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void miReportOrder(MiReportOrder order) {
        reportedOrders.add(order);
    }
}
