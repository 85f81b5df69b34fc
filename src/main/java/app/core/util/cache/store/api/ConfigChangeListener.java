package app.core.util.cache.store.api;

/**
 * Told by the game activity when the device configuration changes.
 */
public interface ConfigChangeListener {
    void onConfigChanged();
}
