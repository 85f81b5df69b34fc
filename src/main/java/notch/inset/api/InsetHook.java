package notch.inset.api;

/**
 * An empty extension of AppLifecycleCallbacks that gives implementations a separate type.
 */
public interface InsetHook extends AppLifecycleCallbacks {
}
