/*
 * Measures foreground time in whole seconds. onCreate loads three persisted totals, onStart takes
 * a mark on the elapsed-realtime clock, and onStop (through accumulateElapsed) adds the seconds
 * since that mark. The persisted lifetime total always receives the time. The daily total receives
 * it only when a stored date matches today, and the recent total only when a stored timestamp is
 * under 24 hours old. totalDuration is never loaded, so it counts only time since this object was
 * made.
 */
package app.cache.data;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.netcity.report.PrefsStore;

public class UsageTimer {
    public long todayDuration;
    public long totalDuration;
    public long savedDuration;
    public long recentDuration;
    /**
     * Zero until onStart runs; accumulateElapsed treats zero as not started.
     */
    public long startTime;

    public void onCreate() {
        this.savedDuration = PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 220), 0L);
        this.todayDuration = PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 135), 0L);
        this.recentDuration = PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 134), 0L);
    }

    public void onStart() {
        this.startTime = DeviceInfo.getElapsedRealtime();
    }

    public void onStop() {
        this.accumulateElapsed();
    }

    public void onDestroy() {
    }

    public boolean isSameDay() {
        // Missing value defaults to "", which never equals a formatted date, so the daily total is
        // left alone.
        String savedDate = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 210), "");
        return savedDate.equals(this.getTodayDate());
    }

    public final String getTodayDate() {
        // Formats the current wall-clock time with a fixed pattern and locale, so the result does
        // not depend on the device's language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 175), Locale.CHINA);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public boolean isWithinLastDay() {
        // The stored timestamp is in wall-clock milliseconds; a missing value of 0 makes the
        // difference huge and the check false.
        long timeDiff = System.currentTimeMillis() - PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 212), 0L);
        // 86,400,000 ms is 24 hours; a stored time in the future gives a negative difference and
        // also fails.
        return timeDiff > 0 && timeDiff <= 86400000L;
    }

    // Adds the seconds since the last mark to the counters and stores them
    public void accumulateElapsed() {
        if (this.startTime > 0) {
            // Integer division drops the leftover: a mark at 10,000 ms and a stop at 13,500 ms
            // give 3 seconds, and the 500 ms are lost.
            long elapsedTime = (DeviceInfo.getElapsedRealtime() - this.startTime) / 1000L;
            if (elapsedTime > 0) {
                this.totalDuration += elapsedTime;
                this.savedDuration += elapsedTime;
                PrefsStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 220), this.savedDuration);
                if (this.isSameDay()) {
                    this.todayDuration += elapsedTime;
                    PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 135), this.todayDuration);
                }
                if (this.isWithinLastDay()) {
                    this.recentDuration += elapsedTime;
                    PrefsStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 134), this.recentDuration);
                }
            }
            // The mark is reset even when under a second passed, so repeated calls never count the
            // same span twice, and the fraction is dropped each time.
            this.startTime = DeviceInfo.getElapsedRealtime();
        }
    }
}
