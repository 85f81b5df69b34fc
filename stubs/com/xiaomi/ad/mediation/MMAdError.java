// Stand-in for com.xiaomi.ad.mediation.MMAdError (Xiaomi ad mediation SDK): an error report.
package com.xiaomi.ad.mediation;

/** Why a load or show failed. */
public class MMAdError {
    /** No ad unit id was given. */
    public static final int LOAD_NO_UNIT_ID = -100;
    /** There is no view or activity to show the ad in. */
    public static final int SHOW_NO_CONTAINER = -200;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }
}
