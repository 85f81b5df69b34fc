package app.core.base.sys.exec;

/**
 * 异步任务监听Listener.
 *
 */
public interface TaskListener {

    /**
     * task 开始执行.
     *
     * @param task
     */
    void onStart(Task task);

    /**
     * task 结束执行.
     *
     * @param task
     */
    void onEnd(Task task);

}
