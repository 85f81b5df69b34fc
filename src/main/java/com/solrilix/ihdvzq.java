/*
 * Declares five native methods and one path back from native code: QjFUlXAKhVB hands a text, a
 * result code and a state to the single static CallbackResponseListener, or logs an error when
 * none is set. STATE_ constants number five states from 0 to 4.
 */
package com.solrilix;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ihdvzq {


    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_BUSY = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;

    public interface CallbackResponseListener {
        void onResponse(String text,int resultCode,int resultCode2);
    }

    private static CallbackResponseListener listener;

    //调用cpp库方法声明
    public native static void HVPi();
    public native static void WmBiPTjKUUg(int arg0, int arg1);
    public native static void qKZdDFFgVSg(String text,String text2);
    public native static void JgmEdiWDC(int evtType, String text, String text2, float intensity, int level);
    public native static void LiSVwBSodxRV(int mode);

    //cpp主动调用java方法
    public static void QjFUlXAKhVB(String text,int resultCode, int state) {
        if (listener != null) {
            listener.onResponse(text,resultCode, state);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 16));
        }
    }

    /**
     * A new listener replaces the old one; null sends later callbacks to the log branch.
     */
    public static void setListener(CallbackResponseListener l) {
        listener = l;
    }
}
