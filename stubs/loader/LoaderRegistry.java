// Stand-in for Glide's MultiModelLoaderFactory (renamed package loader).
package loader;

/** The registry of model loader factories a factory builds its loader from. */
public class LoaderRegistry {
}
