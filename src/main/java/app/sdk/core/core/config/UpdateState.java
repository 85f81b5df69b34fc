/*
 * A process-wide flag in an eagerly created singleton; the field is volatile, so a write on one
 * thread is seen by readers on others, and it starts false.
 */
package app.sdk.core.core.config;

/**
 * 更新检查的状态: 更新提示处理完 (无需更新或已关闭) 后游戏才可继续.
 */
public class UpdateState {

    private static final UpdateState instance = new UpdateState();

    private volatile boolean allowed;

    public static UpdateState getInstance() {
        return instance;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
