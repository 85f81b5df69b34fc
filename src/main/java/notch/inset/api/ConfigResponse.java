package notch.inset.api;

/**
 * Adds no members to InsetListener, so implementers must still define all eight callbacks.
 */
public interface ConfigResponse extends InsetListener {
}
