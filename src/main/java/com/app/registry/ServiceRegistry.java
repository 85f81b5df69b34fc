/*
 * Supplies a static map from an interface to its implementations, keyed by index, for lookup
 * through the ClassCacheProvider contract.
 */
package com.app.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.data.LifecycleServiceImpl;
import app.core.util.cache.store.ClassCacheProvider;
import notch.inset.api.AppLifecycleListener;

public final class ServiceRegistry implements ClassCacheProvider {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> appLifecycle = new SparseArray<Object>();
        // Index 0 holds the only implementation registered for this interface.
        appLifecycle.put(0, new LifecycleServiceImpl());
        providers.put(AppLifecycleListener.class, appLifecycle);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
