// Stand-in for Glide's ModelCache (renamed package loader).
package loader;

/** Caches converted models, at most maxSize of them. */
public final class ModelCache {
    public final long maxSize;

    public ModelCache(long maxSize) {
        this.maxSize = maxSize;
    }
}
