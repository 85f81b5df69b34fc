/*
 * Declares EmptyCallback, an interface with no methods at all.
 */
package app.security.check.license.remote.callback;

public interface EmptyCallback {
}
