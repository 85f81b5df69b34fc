/*
 * Reports connection outcome: success, or an error code with message.
 */
package app.security.check.license.remote.callback.listener;

public interface ConnectListener {
    void onError(int i, String message);
    void onSuccess();
}
