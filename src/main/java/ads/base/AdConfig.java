package ads.base;

/**
 * 一个广告位的配置.
 */
public class AdConfig {

    /**
     * 特殊奖励类型 (GiftInfo.rewardType).
     */
    public static final int TYPE_SPECIAL = 1;
}
