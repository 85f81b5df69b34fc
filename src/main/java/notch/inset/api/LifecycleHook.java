package notch.inset.api;

/**
 * Adds no members to AppLifecycleCallbacks, so implementers must still define all eight callbacks.
 */
public interface LifecycleHook extends AppLifecycleCallbacks {
}
