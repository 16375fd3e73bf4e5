/*
 * Caches the first value from a ScopedProvider so later calls return it without calling the
 * delegate again. of() builds the wrapper, and get() fills the cache with double-checked locking
 * on this object. Once the value is stored, the delegate reference is cleared.
 */
package app.di;

import javax.inject.Provider;

public final class LazyProvider implements Provider {
    /**
     * Sentinel that no delegate can return, so a null result from the delegate is still cached:
     * null != UNINITIALIZED.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile ScopedProvider delegate;

    /**
     * Leaves instance and delegate null, so get() on such an object returns null without
     * consulting any delegate.
     */
    public LazyProvider() {}

    public static Provider of(ScopedProvider scopedProvider) {
        // Returns the argument itself when it is already a LazyProvider, and otherwise wraps it in
        // a new one.
        return (Object) scopedProvider instanceof LazyProvider
                ? scopedProvider
                : new LazyProvider(scopedProvider);
    }

    private LazyProvider(ScopedProvider scopedProvider) {
        instance = UNINITIALIZED;
        delegate = scopedProvider;
    }

    // Double-checked lazy initialisation; the delegate is dropped once the value is cached.
    @Override
    public final Object get() {
        // A single read of the volatile field, so the fast path takes no lock once the value is
        // set.
        Object result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, because another thread may have stored the value
                // between the first check and acquiring the lock.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();

                    // delegate.get() can re-enter this get() on the same thread, since
                    // synchronized is reentrant, and store a value there. A different stored value
                    // is rejected, while an identical one is accepted.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". "
                                + "This is likely due to a circular dependency.");
                    }

                    instance = result;
                    // Cleared only after instance is set, so the delegate is never reached again.
                    delegate = null;
                }
            }
        }

        return result;
    }
}
