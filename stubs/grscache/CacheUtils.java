// Stand-in for HMS GRS's cache expiry checks.
package grscache;

public final class CacheUtils {
    private CacheUtils() {
    }

    /** True while the expiry time has not passed. */
    public static boolean isFresh(Long expiryTime) {
        return expiryTime != null && expiryTime >= System.currentTimeMillis();
    }

    /** True when there is no expiry time or it has passed, so the cache should be fetched again. */
    public static boolean needsRefresh(Long expiryTime) {
        return expiryTime == null || expiryTime < System.currentTimeMillis();
    }
}
