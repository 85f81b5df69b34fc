package notch.inset.api;

/**
 * Adds no members, so implementing it still means defining all eight InsetListener callbacks.
 */
public interface AppLifecycleListener extends InsetListener {
}
