/*
 * Receives one log line's priority, tag, message and optional throwable.
 */
package app.core.base.sys.log;

/**
 * base sink interface.
 *
 */
public interface LogSink {

    void println(int priority, String tag, String msg, Throwable tr);

}
