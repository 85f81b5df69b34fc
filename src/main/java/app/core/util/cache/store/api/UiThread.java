package app.core.util.cache.store.api;

/**
 * Declares no members; it is the lookup key of one CacheRegistryHolder field.
 */
public interface UiThread {
}
