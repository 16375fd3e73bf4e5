// Stand-in for the NIM SDK's bounded LRU set.
package com.netease.nimlib.collection;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruSet<T> {
    private final Map<T, Boolean> map;

    /** Keeps at most capacity elements; adding past that drops the least recently used one. */
    public LruSet(final int capacity) {
        this.map = new LinkedHashMap<T, Boolean>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<T, Boolean> eldest) {
                return size() > capacity;
            }
        };
    }

    public boolean add(T element) {
        return map.put(element, Boolean.TRUE) == null;
    }

    public boolean contains(T element) {
        return map.get(element) != null;
    }
}
