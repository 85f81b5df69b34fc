// Stand-in for com.miui.zeus.mimo.sdk.MIMOAdSdkConfig (Xiaomi ad mediation SDK): the start-up options.
package com.miui.zeus.mimo.sdk;

/** Start-up options; the stand-in has none to set. */
public class MIMOAdSdkConfig {

    public static class Builder {
        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
