package ad.netcity.report;

import android.os.Handler;

import app.core.base.sys.MessageDispatcher;

/**
 * Handler 工具类
 * 提供主线程消息投递功能，底层使用 MessageDispatcher
 */
public class HandlerUtils {

    /**
     * 获取主线程 Handler 实例
     */
    public static Handler getMainHandler() {
        return HandlerHolder.getHandler();
    }

    /**
     * 在主线程执行任务
     * 类似于 View.post(Runnable) 但不依赖 View
     */
    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * 延迟在主线程执行任务
     * 类似于 View.postDelayed(Runnable, long) 但不依赖 View
     */
    public static void postDelayed(Runnable r, long delayMillis) {
        getMainHandler().postDelayed(r, delayMillis);
    }

    /**
     * 线程安全的单例模式实现（懒汉式 + Holder）
     * 当 HandlerHolder 被加载时才初始化 handler
     */
    public static class HandlerHolder {
        public static final Handler handler = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return handler;
        }
    }
}
