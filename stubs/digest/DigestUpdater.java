// Stand-in for Glide's Option.CacheKeyUpdater (renamed package digest).
package digest;

import java.security.MessageDigest;

/** Adds an option's key bytes and value to a cache-key digest. */
public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}
