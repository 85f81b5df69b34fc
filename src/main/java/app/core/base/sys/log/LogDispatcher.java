/*
 * Sends each log line to an optional extra sink and to a logcat sink, through a lazily created
 * shared instance. The extra sink gets the whole message, even an empty one, while logcat gets
 * only non-empty messages, in pieces of at most 3000 characters.
 */
package app.core.base.sys.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 将 log 分发给附加 sink 与 logcat sink, 输出到 logcat 时按 3000 字符分段.
 */

public class LogDispatcher {

    /**
     * 单例对象 instance.
     */
    public static volatile LogDispatcher instance;

    /**
     * 单例创建锁.
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * 单例-兜底 sink.
     */
    public LogcatSink logcat = new LogcatSink();

    /**
     * 附加 sink.
     */
    public LogSink sink;

    /**
     * instance.
     *
     * @return instance.
     */
    public static LogDispatcher getInstance() {
        // The instance is checked once without the lock and again under it, so concurrent first
        // calls create only one instance.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    public void println(int priority, String tag, String msg, Throwable tr) {
        if (sink != null) {
            sink.println(priority, tag, msg, tr);
        }
        if (logcat != null) {
            if (!TextUtils.isEmpty(msg)) {
                int maxLogSize = 3000;
                int len = msg.length();
                // Ceiling division: 7000 characters gives (7000+2999)/3000 = 3 pieces, [0,3000),
                // [3000,6000) and [6000,7000); exactly 3000 gives 1 and is sent whole.
                int times = (len + maxLogSize - 1) / maxLogSize;
                if (times > 1) {
                    for (int i = 0; i < times; i++) {
                        String subMsg;
                        if (i == (times - 1)) {
                            subMsg = msg.substring(maxLogSize * i);
                        } else {
                            subMsg = msg.substring(maxLogSize * i, maxLogSize * (i + 1));
                        }
                        logcat.println(priority, tag, subMsg, tr);
                    }
                } else {
                    logcat.println(priority, tag, msg, tr);
                }
            }
        }
    }

    public void setForceLoggable(boolean isForbidden) {
        if (logcat != null) {
            logcat.setForceLoggable(isForbidden);
        }
    }

    /**
     * The whitelist is a static map in LogcatSink, so these tags apply to every LogcatSink.
     */
    public void addTags(List<String> allowedTags) {
        LogcatSink.addTags(allowedTags);
    }

}
