package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.boot.lifecycle.AppLifecycleImpl;
import app.core.util.cache.store.ClassCacheProvider;
import app.core.util.cache.store.services.ConfigService;

public final class ConfigServiceRegistry implements ClassCacheProvider {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> lifecycle = new SparseArray<>();
        lifecycle.put(0, new AppLifecycleImpl());
        providers.put(ConfigService.class, lifecycle);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
