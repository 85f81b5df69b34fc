/*
 * Holds an immutable pair of banner counts, a maximum and a limit, fixed at construction.
 */
package ads.base.util.common.report;

/**
 * 横幅广告的数量设置.
 */
public class AdSettings {

    /**
     * Both values are stored as given; no range or ordering between them is checked here.
     */
    private final int maxBanners;
    private final int maxBannersLimit;

    public AdSettings(int maxBanners, int maxBannersLimit) {
        this.maxBanners = maxBanners;
        this.maxBannersLimit = maxBannersLimit;
    }

    public int getMaxBanners() {
        return maxBanners;
    }

    public int getMaxBannersLimit() {
        return maxBannersLimit;
    }
}
