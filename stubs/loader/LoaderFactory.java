// Stand-in for Glide's ModelLoaderFactory (renamed package loader).
package loader;

/** Builds a model loader. */
public interface LoaderFactory {
    ModelLoader build(LoaderRegistry registry);
}
