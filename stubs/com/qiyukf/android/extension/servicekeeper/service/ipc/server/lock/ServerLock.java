// Stand-in for Qiyu SDK's service-keeper server-side lock (com.qiyukf.android.extension.servicekeeper...server.lock).
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock;

import android.os.SystemClock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.SkcInfo;

/** One named lock: held by one service unique id until it unlocks or its time to live runs out. */
public final class ServerLock<K> {
    private K key;
    private String owner;
    private long expiresAt;

    /** Gives a (possibly pooled) lock its key; it starts free. */
    public ServerLock<K> setKey(K key) {
        this.key = key;
        this.owner = null;
        this.expiresAt = 0;
        return this;
    }

    public K getKey() {
        return key;
    }

    /** Granted when free, expired, or already held by the same unique id (which renews it). */
    public synchronized boolean tryLock(SkcInfo skcInfo, String uniqueId, int ttlMillis) {
        long now = SystemClock.elapsedRealtime();
        if (owner != null && !owner.equals(uniqueId) && now < expiresAt) {
            return false;
        }
        owner = uniqueId;
        expiresAt = now + ttlMillis;
        return true;
    }

    /** Frees the lock when this unique id holds it. */
    public synchronized void unlock(SkcInfo skcInfo, String uniqueId) {
        if (uniqueId.equals(owner)) {
            owner = null;
            expiresAt = 0;
        }
    }
}
