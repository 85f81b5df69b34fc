package app.download.cache.work;

/**
 * 下载任务的进度事件 (EventBus): 0 开始, 1 进度, 2 完成, 3 失败.
 */
public class CacheEvent {
    public static final int STATE_START = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAIL = 3;

    private final long taskId;
    private final int state;
    private int progress;
    private long bytes;
    private String path;
    private String message;

    /** A start (progress: the first percent) or progress event (bytes: the bytes on disk). */
    public CacheEvent(long taskId, int state, int progress, long bytes) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
        this.bytes = bytes;
    }

    /** A failure: code and the error message. */
    public CacheEvent(long taskId, int state, int code, String message) {
        this.taskId = taskId;
        this.state = state;
        this.progress = code;
        this.message = message;
    }

    /** A finished download and the file's path. */
    public CacheEvent(long taskId, int state, String path) {
        this.taskId = taskId;
        this.state = state;
        this.progress = 100;
        this.path = path;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public String getPath() {
        return path;
    }

    public String getMessage() {
        return message;
    }
}
