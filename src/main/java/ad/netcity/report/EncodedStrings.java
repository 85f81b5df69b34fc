package ad.netcity.report;

/**
 * MetaConfigUtils 的备用键前缀. 原值不在代码中, 这里为空: 备用键即原键.
 */
public final class EncodedStrings {

    public static String prefix = "";

    private EncodedStrings() {
    }
}
