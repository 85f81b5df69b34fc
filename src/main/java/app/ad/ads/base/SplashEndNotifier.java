/*
 * Reports the end of a splash ad position by logging it and posting a ResultWrapper with code 25
 * to the default EventBus; the arguments are the position as a string and an empty string.
 */
package app.ad.ads.base;

import org.greenrobot.eventbus.EventBus;

import app.cache.ResultWrapper;
import app.core.base.sys.log.Logger;

/**
 * 开屏广告位的结束通知 (AdHelper 在开屏页已不在时用它).
 */
public class SplashEndNotifier {

    private static final SplashEndNotifier instance = new SplashEndNotifier();

    public static SplashEndNotifier getInstance() {
        return instance;
    }

    /**
     * 广告位 position 的开屏结束了: 告诉游戏 (ResultWrapper 25: 广告位, 无广告单元).
     */
    public void onClosed(int position) {
        Logger.info("SplashEndNotifier", "closed " + position);
        EventBus.getDefault().post(new ResultWrapper(25, String.valueOf(position), ""));
    }
}
