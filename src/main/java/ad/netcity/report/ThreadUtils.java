package ad.netcity.report;

import android.os.Looper;

/**
 * 线程工具类
 * 提供简化的主线程执行功能
 *
 */
public class ThreadUtils {

    /**
     * 在主线程执行任务
     * 如果当前已在主线程，直接执行；否则通过 Handler 投递到主线程
     *
     * @param action 要执行的任务
     */
    public static void runOnUiThread(final Runnable action) {
        // 判断当前是否在主线程
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isMainThread) {
            // 已在主线程，直接执行
            action.run();
        } else {
            // 在子线程，通过 Handler 投递到主线程
            HandlerUtils.post(action);
        }
    }

}
