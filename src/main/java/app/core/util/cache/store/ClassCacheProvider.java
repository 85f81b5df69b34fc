/*
 * Exposes a map from a class to a SparseArray of objects keyed by int.
 */
package app.core.util.cache.store;

import android.util.SparseArray;

import java.util.HashMap;

public interface ClassCacheProvider {

    HashMap<Class, SparseArray<Object>> getProviders();

}
