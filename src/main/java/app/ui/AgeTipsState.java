/*
 * Keeps one shared age-tips state and records in PrefsStore, under a single key, whether the tip
 * was dismissed; markDismissed sets the mark and reset clears it so the tip may show again.
 */
package app.ui;

import android.content.Context;

import ad.netcity.report.PrefsStore;

/**
 * 适龄提示的状态: 玩家同意后不再提示, 关闭或不同意时下次再提示.
 */
public class AgeTipsState {

    private static final String KEY_DISMISSED = "age_tips_dismissed";

    /**
     * 游戏界面上的适龄提示入口.
     */
    public interface Banner {
        void release();

        void dismiss();
    }

    private static AgeTipsState instance;

    public Banner banner;

    /**
     * The context is not read; the first call creates the instance and later calls return the same
     * one.
     */
    public static synchronized AgeTipsState getInstance(Context context) {
        if (instance == null) {
            instance = new AgeTipsState();
        }
        return instance;
    }

    public void reset() {
        PrefsStore.putBoolean(KEY_DISMISSED, false);
    }

    public void markDismissed() {
        PrefsStore.putBoolean(KEY_DISMISSED, true);
    }
}
