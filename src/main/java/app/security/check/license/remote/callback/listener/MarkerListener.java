/*
 * Declares MarkerListener, an interface with no methods at all.
 */
package app.security.check.license.remote.callback.listener;

public interface MarkerListener {
}
