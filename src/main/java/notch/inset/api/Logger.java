/*
 * Single-method contract; flush takes no arguments and returns nothing.
 */
package notch.inset.api;

public interface Logger {
    void flush();
}
