package ad.sdk.mediation.core.bridge;

/**
 * 一个品牌的刘海查询: 用 NotchProvider 的系统尺寸查法.
 */
public final class NotchSupportChecker extends NotchProvider {
}
