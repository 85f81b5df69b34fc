/*
 * Declares UsageCallback, an interface with no methods at all.
 */
package app.security.check.license.remote.callback.core;

public interface UsageCallback {
}
