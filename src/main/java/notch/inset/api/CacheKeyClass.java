package notch.inset.api;

/**
 * Adds nothing to InsetListener and serves only as a distinct type for implementations.
 */
public interface CacheKeyClass extends InsetListener {
}
