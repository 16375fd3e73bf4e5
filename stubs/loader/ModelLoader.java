// Stand-in for Glide's ModelLoader (renamed package loader).
package loader;

/** Turns a model into data Glide can decode. */
public interface ModelLoader {
}
