/*
 * Registers one implementation at index 0 for each of six interfaces covering boot, lifecycle,
 * ads, analytics and payment. The static block fills the map once, when the class is initialised,
 * so every instance returns the same entries.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.boot.core.sys.inset.api.BootLifecycle;
import app.boot.core.sys.inset.api.InsetApi;
import app.boot.impl.service.DefaultBootService;
import app.boot.init.BootInitService;
import app.boot.lifecycle.AppLifecycleImpl;
import app.core.base.sdk.service.AnalyticsService;
import app.core.util.cache.store.ClassCacheProvider;
import app.lifecycle.AppLifecycleDelegate;
import app.sdk.AnalyticsServiceImpl;
import app.cache.net.page.PayLifecycleImpl;
import notch.inset.api.PayLifecycle;
import notch.inset.api.BootInitializer;
import notch.inset.api.AdLifecycle;

public final class ConfigServiceRegistry implements ClassCacheProvider {
    /**
     * Static, so one map and one instance of each implementation are shared by all
     * ConfigServiceRegistry objects.
     */
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        // Each interface gets its own SparseArray, so entries under one interface cannot overwrite
        // another's; a second put at index 0 would replace the first.
        SparseArray<Object> lifecycle = new SparseArray<>();
        lifecycle.put(0, new AppLifecycleImpl());
        providers.put(BootLifecycle.class, lifecycle);
        SparseArray<Object> boot = new SparseArray<>();
        boot.put(0, new BootInitService());
        providers.put(BootInitializer.class, boot);
        // InsetApi and BootInitializer are separate keys served by different classes.
        SparseArray<Object> bootDefault = new SparseArray<>();
        bootDefault.put(0, new DefaultBootService());
        providers.put(InsetApi.class, bootDefault);
        SparseArray<Object> adLifecycle = new SparseArray<>();
        adLifecycle.put(0, new AppLifecycleDelegate());
        providers.put(AdLifecycle.class, adLifecycle);
        SparseArray<Object> analytics = new SparseArray<>();
        analytics.put(0, new AnalyticsServiceImpl());
        providers.put(AnalyticsService.class, analytics);
        SparseArray<Object> pay = new SparseArray<>();
        pay.put(0, new PayLifecycleImpl());
        // PayLifecycle is the last of the six interfaces put into the map.
        providers.put(PayLifecycle.class, pay);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // The live map is returned, not a copy, so a caller that changes it changes what every
        // later lookup sees.
        return providers;
    }
}
