// Stand-in for an R8-merged Glide ModelLoader that wraps a factory (renamed package loader).
package loader;

/** A model loader that hands its models to the loaders another factory builds. */
public final class FactoryLoader implements ModelLoader {
    public final LoaderFactory factory;

    public FactoryLoader(LoaderFactory factory) {
        this.factory = factory;
    }
}
