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
    public TaskListener listener2;

    @Override
    public void run() {
        if (listener2 != null) {
            listener2.onStart(this);
        }
        doWork();
        if (listener2 != null) {
            listener2.onEnd(this);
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
