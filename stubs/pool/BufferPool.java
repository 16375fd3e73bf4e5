// Stand-in for Glide's ArrayPool (renamed package pool).
package pool;

/** A pool of reusable byte arrays. */
public interface BufferPool {
}
