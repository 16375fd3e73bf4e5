// Stand-in for Qiyu SDK's com.qiyukf.android.extension.util.MapUtils.
package com.qiyukf.android.extension.util;

import com.qiyukf.android.extension.function.MapFactory;

import java.util.concurrent.ConcurrentMap;

public final class MapUtils {
    private MapUtils() {
    }

    /** The value under the key; a new one from the factory when there is none (the first one stored wins). */
    public static <K, V> V getOrCreate(ConcurrentMap<K, V> map, K key, MapFactory<V> factory) {
        V value = map.get(key);
        if (value != null) {
            return value;
        }
        V created = factory.create();
        V previous = map.putIfAbsent(key, created);
        return previous != null ? previous : created;
    }
}
