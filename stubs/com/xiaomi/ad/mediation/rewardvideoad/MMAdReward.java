// Stand-in for com.xiaomi.ad.mediation.rewardvideoad.MMAdReward (Xiaomi ad mediation SDK): the reward granted.
package com.xiaomi.ad.mediation.rewardvideoad;

/** The reward of a watched video, as the request named it. */
public class MMAdReward {
    public final String name;
    public final int count;

    MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
