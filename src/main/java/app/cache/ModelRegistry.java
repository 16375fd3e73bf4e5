/*
 * Holds shared objects for the cache layer: a fixed Glide LoadPath built from Object types, a
 * cache instance made with argument 0, and an AtomicReference slot that callers can read and swap
 * across threads.
 */
package app.cache;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ModelRegistry {
    /**
     * Built once when the class loads; its single DecodePath maps Object to Object with an empty
     * decoder list.
     */
    public static final LoadPath EMPTY = new LoadPath(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.EMPTY_LIST,
                    new J0.d_2(0), null)), null);
    public final m.e_2 cache = new m.e_2(0);
    public final AtomicReference latest = new AtomicReference<>();
}
