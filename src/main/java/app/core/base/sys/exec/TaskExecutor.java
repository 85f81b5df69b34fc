/*
 * Runs Task objects on one of three thread pools held by a lazily created shared instance. Callers
 * either pick a pool by number through execute, or hand a Runnable to post or postDelayed, which
 * wrap it in a Task that waits, logs its priority and then runs it on the cached pool.
 */
package app.core.base.sys.exec;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.base.sys.log.Logger;

/**
 * 异步任务执行器.
 */
public class TaskExecutor {

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public TaskExecutor() {
        // The fixed pool has two threads, so at most two type-3 tasks run at once and the rest
        // queue; the single pool runs type-1 tasks one at a time in submission order.
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 单例 Holder.
     */
    public static final class InstanceHolder {
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return InstanceHolder.instance;
        }
    }

    /**
     * 执行异步任务.
     *
     * @param task
     * @param type 1 单线程池, 2 缓存型池子, 3 固定大小池子.
     */
    public void execute(Task task, int type) {
        switch (type) {
            case 1:
                singlePool.execute(task);
                break;
            case 2:
                cachedPool.execute(task);
                break;
            case 3:
                fixedPool.execute(task);
                break;
            // Any other type value drops the task without running it or reporting anything.
            default:
                break;
        }
    }

    /**
     * 缓存型池子 执行任务.
     *
     * @param task
     */
    public void executeCached(Task task) {
        execute(task, 2);
    }

    /**
     * 异步 执行 runnable.
     *
     * @param runnable
     */
    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * 异步 延迟执行 runnable.
     *
     * @param runnable
     * @param delay
     */
    public void postDelayed(
            final Runnable runnable,
            final long delay) {
        if (runnable != null) {
            Task task = new Task() {
                @Override
                public void doWork() {
                    try {
                        // The delay is spent sleeping on a cached-pool thread rather than being
                        // scheduled; an interrupt ends the wait early and the runnable still runs.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 155) + getPriority();
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 249), msg);
                    runnable.run();
                }
            };
            // Priority becomes whole seconds since the epoch narrowed to int, so 5250 ms gives 5.
            task.setPriority((new Long(System.currentTimeMillis() / 1000)).intValue());
            executeCached(task);
        }
    }
}
