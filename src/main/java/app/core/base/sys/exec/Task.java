/*
 * Base for units of work run on an executor: run() wraps the subclass's doWork() with optional
 * listener callbacks, and a priority value travels with the task.
 */
package app.core.base.sys.exec;

/**
 * 异步任务基类.
 */
public abstract class Task implements Runnable {

    /**
     * 异步任务优先级.
     */
    public int priority = 0;

    /**
     * 异步任务监听.
     */
    public TaskListener listener;

    @Override
    public void run() {
        if (listener != null) {
            listener.onStart(this);
        }
        // onEnd is reached only if doWork returns normally, so an exception from doWork skips it.
        doWork();
        if (listener != null) {
            listener.onEnd(this);
        }
    }

    /**
     * 异步任务具体执行过程.
     */
    public abstract void doWork();

    /**
     * set priority.
     *
     * @param priority
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * get priority.
     *
     * @return
     */
    public int getPriority() {
        return priority;
    }
}
