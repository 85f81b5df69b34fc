/*
 * Scheduled task that waits for a foreground Activity and then runs its callback once, posted
 * through HandlerUtils. On that run it also cancels its own ScheduledFuture. If setFinished(true)
 * was called first, the next run cancels without invoking the callback.
 */
package app.cache.net;

import java.util.concurrent.ScheduledFuture;

import ad.netcity.report.HandlerUtils;
import app.boot.impl.TaskCallback;
import app.sdk.init.AppHolder;

/**
 * 定时轮询: 等到有前台 Activity 时在主线程执行一次回调, 之后 (或被 setFinished(true) 后) 取消自己.
 */
public class OrderPoller implements Runnable {

    public TaskCallback callback;

    public ScheduledFuture<?> future;

    /**
     * volatile so that a setFinished call from another thread is seen by the scheduler thread.
     */
    public volatile boolean finished = false;

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void run() {
        // While no Activity exists and nothing has finished, each run returns at once, leaving the
        // schedule to retry.
        if (!finished && AppHolder.getInstance().getActivity() == null) {
            return;
        }
        // due is captured before finished is forced true, so only the first qualifying run fires
        // the callback.
        boolean due = !finished;
        finished = true;
        if (future != null) {
            // false lets a run that is already executing complete rather than interrupting it.
            future.cancel(false);
        }
        if (due && callback != null) {
            HandlerUtils.post(callback::run);
        }
    }
}
