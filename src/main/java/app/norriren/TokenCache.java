/*
 * Immutable value pairing a token with the wall-clock millisecond time it was stored;
 * ShanyanPlugin compares that time against the current clock for its five-minute expiry.
 */
package app.norriren;

import kotlin.jvm.internal.Intrinsics;

public final class TokenCache {
    public final String token;
    /**
     * Taken from System.currentTimeMillis, so changing the device clock shifts when the entry
     * expires.
     */
    public final long timestampMs;

    public TokenCache(String token, long timestampMs) {
        this.token = token;
        this.timestampMs = timestampMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenCache)) {
            return false;
        }
        TokenCache tokenCache = (TokenCache) obj;
        if (!Intrinsics.areEqual(this.token, tokenCache.token)) {
            return false;
        }
        if (this.timestampMs != tokenCache.timestampMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the token hash plus the timestamp hash, matching equals, which
        // compares the same two fields.
        return Long.hashCode(this.timestampMs) + (this.token.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Example output: TokenCache(token=abc, timestampMs=1000); the token is printed in full.
        StringBuilder sb = new StringBuilder("TokenCache(token=");
        sb.append(this.token);
        sb.append(", timestampMs=");
        sb.append(this.timestampMs);
        sb.append(")");
        return sb.toString();
    }
}
