// Stand-in for an R8-merged Glide ModelLoader that delegates to another factory's loader (renamed package loaders).
package loaders;

import loader.LoaderFactory;
import loader.ModelLoader;

/** A model loader that delegates to the loader of another factory. */
public final class DelegateLoader implements ModelLoader {
    public final LoaderFactory delegate;

    public DelegateLoader(LoaderFactory delegate) {
        this.delegate = delegate;
    }
}
