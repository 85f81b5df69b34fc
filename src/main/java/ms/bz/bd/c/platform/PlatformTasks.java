/*
 * Maps eleven integer ids to PlatformTask handlers in a table filled once when the class loads.
 * invoke looks up the id and passes its remaining four arguments to that handler. The HashMap is
 * written only in the static initializer, so later invoke calls only read it.
 */
package ms.bz.bd.c.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of platform tasks that the native library calls by id.
 */
public final class PlatformTasks {

    /**
     * Ids run from 1 to 11 and must stay distinct, because a repeated id would replace the earlier
     * handler in the map.
     */
    public static final int TASK_PACKAGE_NAME = 1;
    public static final int TASK_VERSION_CODE = 2;
    public static final int TASK_VERSION_NAME = 3;
    public static final int TASK_DEBUGGABLE = 4;
    public static final int TASK_ASSET_COPY = 5;
    public static final int TASK_ID = 6;
    public static final int TASK_REFLECTIVE_VALUE = 7;
    public static final int TASK_DEVICE_INFO = 8;
    public static final int TASK_SDK_INFO = 9;
    public static final int TASK_CONFIG_REFRESH = 10;
    public static final int TASK_MESSAGE = 11;

    /** A task that answers one id. */
    public abstract static class PlatformTask {
        /**
         * what, arg0, arg1 and extra arrive unchanged from invoke, and each handler decides what
         * they mean and what it returns.
         */
        public abstract Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable;
    }

    private static final Map<Integer, PlatformTask> TASKS = new HashMap<>();

    static {
        TASKS.put(TASK_PACKAGE_NAME, new PackageNameProvider());
        TASKS.put(TASK_VERSION_CODE, new VersionCodeProvider());
        TASKS.put(TASK_VERSION_NAME, new VersionNameProvider());
        TASKS.put(TASK_DEBUGGABLE, new DebuggableChecker());
        TASKS.put(TASK_ASSET_COPY, new AssetCopyProvider());
        TASKS.put(TASK_ID, new IdProvider());
        TASKS.put(TASK_REFLECTIVE_VALUE, new ReflectiveValueProvider());
        TASKS.put(TASK_DEVICE_INFO, new DeviceInfoProvider());
        TASKS.put(TASK_SDK_INFO, new SdkInfoProvider());
        TASKS.put(TASK_CONFIG_REFRESH, new ConfigRefresher());
        TASKS.put(TASK_MESSAGE, new MessageSink());
    }

    private PlatformTasks() {
    }

    /** Runs the task registered under id; an unknown id answers null. */
    public static Object invoke(int id, int what, long arg0, String arg1, Object extra) throws Throwable {
        PlatformTask task = TASKS.get(id);
        // An id with no entry, such as 0 or 12, returns null without calling anything. Exceptions
        // thrown by a handler reach the caller.
        return task == null ? null : task.invoke(what, arg0, arg1, extra);
    }
}
