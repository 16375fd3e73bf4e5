// Stand-in for a Glide loader table keyed by model class (renamed package loader).
package loader;

import java.util.HashMap;

/** Loader entries by model class, sized for an expected count. */
public final class LoaderTable {
    public final HashMap<Class<?>, Object> entries;

    public LoaderTable(int expectedSize) {
        this.entries = new HashMap<>(expectedSize);
    }
}
