package notch.inset.api;

/**
 * An empty extension of InsetListener that gives implementations a separate type.
 */
public interface InsetHook extends InsetListener {
}
