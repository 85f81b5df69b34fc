/*
 * Collects the Java-side declarations of a native core: most methods take string keys, integer
 * pairs or text and return flags, ints or strings computed outside Java. Two static methods, Jeku
 * and klQFAzbODVCOOSBCwTty, are the way back in, and each forwards to the single CoreLoadListener
 * stored by setListener, signalling a finished load or passing an integer result. The STATE_
 * constants number nine states from 0 to 8, but nothing in this class reads them. The private
 * constructor blocks instances, so every member is used statically.
 */
package com.galleto;

public final class xbtwod {

    /**
     * The state codes are contiguous from 0 to 8; renumbering any of them changes the int that
     * callers compare against.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_RETRY = 7;
    public static final int STATE_CLOSED = 8;

    public interface CoreLoadListener {
        void onLoaded();
        void onResult(int ret);
    }

    /**
     * One shared listener serves both callbacks, so whichever listener was set last receives every
     * load and result notification.
     */
    private static CoreLoadListener listener;

    private xbtwod() {
        // 工具类，禁止实例化
    }

    native public static int GUYtNHpguGUxLEKAbfeN();
    native public static boolean EjvEZGutGU(String key);
    native public static boolean GnSVTZHUtRBGwOSPGU(String key);
    native public static boolean MGVYVIhEsDZchtYQ(String key);
    native public static boolean RRcINd(String key);
    native public static void NMJhvgCIeoDOSmNOx(String key);
    native public static void UyJytPhV(String key);
    native public static void YBmMvjDvz(String key);
    native public static void cIqbtv(String key);
    native public static void gTIqNiNKDRdTpZqeiWX(String key);
    native public static void ipbgUh(String key);
    native public static void nCbFBbEfHb(String key);
    native public static void umuErEHcJpqqSHruKY(String key);
    native public static void vOFgx(String key);
    native public static void CmYYRcTzOLwLrJYHYYp();

    native public static int HPAZdyvT();

    native public static void bDFPw(int arg0);
    native public static int PPNOeucmMsYrKfdWzYnj();

    native public static boolean HMCgVIqV();

    native public static boolean XEnAnWSqUkKyYsotKyD();

    native public static boolean WCJF(String text);

    native public static boolean fVxPKGVg(String text);
    native public static void XzoMQFw(boolean text);

    native public static void LkELmBsiMgwkfpEPxX();

    native public static void YwSRAUOv();

    native public static void AzwJWK(String text,int arg0,int arg1);
    native public static void xzuOErvPhxPHGyMxgTpO(String text,int arg0,int arg1,int arg2,int arg3);

    native public static void DEBsskMRKYblUtTVc(int a0, int a1, int a2);

    native public static void HuYs(int a0, int a1);

    native public static boolean gsEZbQ(String text);


    native public static boolean UImlOw(String text,int arg0);


    native public static void gLqxvw();

    native public static void qrzDrB();

    native public static void ENSmFIgziMhskTTwNs(int m0, String text);

    native public static void eCqvoGOVOKMqIGsQNvS(int level);

    native public static void yisjmC(int arg0);

    native public static void DFfKTX(int a0, int a1, int a2);

    native public  static void PtmQU(int min, int max);

    native public static void ujwOTYEnEJvihIupDG(int lower, int upper);

    native public static void xzUOqvXPwy(int lo, int hi);

    native public static String LOfHrCciXNsbcxqGJRq(String key);
    native public static String dKxWQm(String key);
    native public static String hydFEcUgQD(String key);
    native public static String nunYYu(String key);
    native public static String bVhypm(String a, String b);
    native public static String sbKZOz(String fmt, int a, int b, int c, int d, int e);

    public static native int LUQFBZXOnQvt(String key, int arg0, int arg1);

    native public static int EDEIbfABmwFPR(String text);

    native public static int wJHzhz(String text);

    native public static int yeCTnA();

    /** native 主动回调 Java */
    public static void Jeku() {
        // Unlike the other bridge classes here, a missing listener makes this callback a silent
        // no-op with no log entry.
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * Called with a result value that is passed through unchanged; when no listener is registered
     * the value is discarded.
     */
    public static void klQFAzbODVCOOSBCwTty(int ret) {
        if (listener != null) {
            listener.onResult(ret);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns both callbacks into no-ops.
     */
    public static void setListener(CoreLoadListener l) {
        listener = l;
    }


}
