package ads.base;

/**
 * 交给平台初始化 (Session.open) 的广告源请求.
 */
public class AdRequest {
}
