// Stand-in for Qiyu SDK's com.qiyukf.android.extension.util.ObjectPool.
package com.qiyukf.android.extension.util;

import com.qiyukf.android.extension.function.Factory;

import java.util.ArrayDeque;

public final class ObjectPool {
    private ObjectPool() {
    }

    /** Keeps up to 16 released objects for reuse; acquire makes a new one when none is kept. */
    public static final class Pool<T> {
        private static final int MAX_SIZE = 16;
        private final Factory<T> factory;
        private final ArrayDeque<T> free = new ArrayDeque<>();

        public Pool(Factory<T> factory) {
            this.factory = factory;
        }

        public synchronized T acquire() {
            T object = free.poll();
            return object != null ? object : factory.create();
        }

        public synchronized void release(T object) {
            if (object != null && free.size() < MAX_SIZE && !free.contains(object)) {
                free.push(object);
            }
        }
    }
}
