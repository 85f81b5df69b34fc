package app.boot.core.sys.inset.api;

/**
 * Declares no members; DefaultBootService is registered under it.
 */
public interface InsetApi {
}
