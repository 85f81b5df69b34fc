/*
 * Receives an operation's outcome as a message plus integer code.
 */
package app.security.check.license.remote.callback;

public interface ResultCallback {
    void onResult(String message, int code);
}
