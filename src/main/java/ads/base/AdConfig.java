package ads.base;

/**
 * 一个广告位的配置.
 */
public class AdConfig {
}
