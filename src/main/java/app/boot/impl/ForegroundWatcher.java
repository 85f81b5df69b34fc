package app.boot.impl;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.ScheduledFuture;

import app.sdk.init.AppHolder;

/**
 * 登录期间的定时检查: 游戏 Activity 重新取得焦点 (登录界面已关闭) 时停止.
 */
public class ForegroundWatcher implements Runnable {

    public ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void stop(boolean mayInterrupt) {
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
        Activity activity = AppHolder.getInstance().getActivity();
        // peekDecorView builds no window off the main thread; null means no focus yet
        View decor = activity == null ? null : activity.getWindow().peekDecorView();
        if (decor != null && decor.hasWindowFocus()) {
            stop(false);
        }
    }
}
