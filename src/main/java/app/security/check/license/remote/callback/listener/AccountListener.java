/*
 * Receives account level data delivered as a single string value.
 */
package app.security.check.license.remote.callback.listener;

public interface AccountListener {
    void onAccountLevel(String data);
}
