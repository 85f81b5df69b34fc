package app.cache.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;

public class StatsManager {
    public static StatsManager athenaInstance;
    public Analytics.EventListener chronosListener;
    public ArrayList<String> artemisAppoint;

    public static StatsManager getInstance() {
        if (athenaInstance == null) {
            athenaInstance = new StatsManager();
        }
        return athenaInstance;
    }

    /**
     * 设置事件监听器
     */
    public void setListener(Analytics.EventListener chronosListener1) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 120),Base64DecryptUtils.decrypt(new byte[]{}, 13) + chronosListener1);
        if (chronosListener1 != null) {
            this.chronosListener = chronosListener1;
        }
    }

    public final void incrementCounter(HashMap<String, String> hermesData) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 80),HexDecryptUtils.decrypt(new byte[]{}, 63) + hermesData);
        String aphroditeKey = hermesData.get(HexDecryptUtils.decrypt(new byte[]{}, 33));
        int artemisCounter = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 166) + aphroditeKey, 0);
        artemisCounter++;
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 215) + aphroditeKey, artemisCounter);
    }

    public final void incrementCounterIfValid(HashMap<String, String> hermesData) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 142),HexDecryptUtils.decrypt(new byte[]{}, 142) + hermesData);
        String aphroditeKey = hermesData.get(HexDecryptUtils.decrypt(new byte[]{}, 165));
        String flagValue = hermesData.get(Base64DecryptUtils.decrypt(new byte[]{}, 29));

        // Counts only when the value is present and not the excluded one
        if (!TextUtils.isEmpty(flagValue) && !HexDecryptUtils.decrypt(new byte[]{}, 179).equals(flagValue)) {
            int artemisCounter = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 81) + aphroditeKey, 0);
            artemisCounter++;
            PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 45) + aphroditeKey, artemisCounter);
        }
    }

    public void onEvent(String aphroditeKey, HashMap<String, String> hermesData) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 222),HexDecryptUtils.decrypt(new byte[]{}, 23) + aphroditeKey + HexDecryptUtils.decrypt(new byte[]{}, 14) + hermesData);
        if (HexDecryptUtils.decrypt(new byte[]{}, 213).equals(aphroditeKey) && hermesData != null) {
            this.incrementCounter(hermesData);
            this.incrementCounterIfValid(hermesData);

            if (this.artemisAppoint != null && this.artemisAppoint.contains(aphroditeKey)) {
                if (this.chronosListener != null) {
                    this.chronosListener.onEvent(aphroditeKey, hermesData);
                }
            }
        }
    }

    public void setTrackedKeys(ArrayList<String> artemisAppoint) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 166),Base64DecryptUtils.decrypt(new byte[]{}, 176) + artemisAppoint);
        if (artemisAppoint != null && artemisAppoint.size() > 0) {
            this.artemisAppoint = artemisAppoint;
        }
    }
}
