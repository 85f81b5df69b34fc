package notch.inset.api;

/**
 * Declares no members; it is the lookup key of one CacheRegistryHolder field.
 */
public interface TrackerListener {
}
