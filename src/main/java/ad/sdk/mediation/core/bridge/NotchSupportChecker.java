package ad.sdk.mediation.core.bridge;

/**
 * 品牌专用的刘海信息 (沿用 NotchProvider 的判断与系统状态栏高度).
 */
public final class NotchSupportChecker extends NotchProvider {
}
