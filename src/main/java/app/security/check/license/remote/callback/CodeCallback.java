/*
 * Receives a single integer result code from an operation.
 */
package app.security.check.license.remote.callback;

public interface CodeCallback {
    void onCode(int code);
}
