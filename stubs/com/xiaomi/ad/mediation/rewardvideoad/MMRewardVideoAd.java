// Stand-in for com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd (Xiaomi ad mediation SDK): one loaded reward video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/**
 * Shows a full-screen placeholder "video" over the activity. It plays for VIDEO_MILLIS; played to its end it
 * reports complete and the reward. The close button closes it at any time (before the end it counts as skipped).
 */
public class MMRewardVideoAd {
    /** How long the placeholder video plays. */
    public static final long VIDEO_MILLIS = 15000;

    private final String unitId;
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private PlaceholderAd view;
    private boolean completed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    MMRewardVideoAd(String unitId, MMAdConfig config) {
        this.unitId = unitId;
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup root = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null) {
            if (listener != null) {
                listener.onAdError(this, new MMAdError(MMAdError.SHOW_NO_CONTAINER, "no activity to show in"));
            }
            return;
        }
        view = new PlaceholderAd(activity, "Video " + unitId, "Close");
        view.setOnAdClick(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
        view.setOnClose(v -> close());
        root.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onAdShown(this);
        }
        // The reward comes from a fixed 15-second timer in this stub, not from a video finishing
        // as in the real SDK, and it echoes the config's rewardName and rewardCount.
        handler.postDelayed(() -> {
            if (view != null && !completed) {
                completed = true;
                if (listener != null) {
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward(config.rewardName, config.rewardCount));
                }
            }
        }, VIDEO_MILLIS);
    }

    private void close() {
        if (view == null) {
            return;
        }
        view.remove();
        view = null;
        if (listener != null) {
            if (!completed) {
                listener.onAdVideoSkipped(this);
            }
            listener.onAdClosed(this);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            view.remove();
            view = null;
        }
    }

    /** What a shown reward video reports. */
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
