/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with decoded unit
 * labels.
 */
package app.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeFormatter {
     public static String formatDuration(int seconds) {
        int hour = 0, min = 0, sec = 0;
        int cal;
        // Under one hour, the hour stays 0: 125 gives min 2, sec 5. A negative input also lands
        // here, and -75 gives min -1, sec -15.
        if (seconds < 3600) {
            min = seconds / 60;
            cal = seconds % 60;
            if (cal != 0) {
                sec = cal;
            }
        } else {
            // 3725 gives hour 1 with 125 left over, which splits into min 2 and sec 5.
            hour = seconds / 3600;
            cal = seconds % 3600;
            if (cal != 0) {
                if (cal >= 60) {
                    min = cal / 60;
                    cal = cal % 60;
                }
                if (cal != 0) {
                    sec = cal;
                }
            }
        }
        return hour + HexDecryptUtils.decrypt(new byte[]{}, 184) + min + HexDecryptUtils.decrypt(new byte[]{}, 64) + sec + Base64DecryptUtils.decrypt(new byte[]{}, 252);
    }
}
