/*
 * Serves cross-process lock requests, where each request names a client by its SkcInfo name and
 * carries a lock key in a StringParcel. tryLock and release find or create a ServerLock in a
 * two-level map keyed by client name, then by lock key. tryLock creates the entry that release
 * later finds. release removes that entry and returns the ServerLock to a shared pool, from which
 * later tryLock calls take instances. Both methods synchronize on an interned string built from
 * the key, so calls for one key run one at a time while calls for different keys can run together.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock;

import android.os.BaseBundle;
import android.os.Parcelable;

import com.qiyukf.android.extension.util.CollectionUtils;
import com.qiyukf.android.extension.util.MapUtils;
import com.qiyukf.android.extension.util.ObjectPool;
import com.qiyukf.android.extension.util.StringUtils;
import com.qiyukf.android.extension.function.Factory;
import com.qiyukf.android.extension.function.MapFactory;
import com.qiyukf.android.extension.servicekeeper.service.ipc.parcel.StringParcel;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.PackHeader;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.SkcInfo;

import java.util.concurrent.ConcurrentHashMap;

public class LockServer implements LockProtocol {

    private static final String TAG = "c";

    /**
     * The outer key is the client's SkcInfo name and the inner key is the lock key. An inner map
     * is created on the first tryLock for a name and stays in place after its last key is
     * released.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, ServerLock<String>>> locks = new ConcurrentHashMap<>();
    /**
     * Moves ServerLock objects from release back to tryLock; the factory builds the ServerLock
     * instances the pool hands out.
     */
    private final ObjectPool.Pool<ServerLock<String>> pool = new ObjectPool.Pool<>(new Factory<ServerLock<String>>() {

        @Override
        public final ServerLock<String> create() {
            return new ServerLock<>();
        }
    });

    /**
     * Validates the request, then asks the ServerLock for the key whether the lock is granted. The
     * checks run in a fixed order: client name, StringParcel content, non-empty key, header extra,
     * non-empty unique id. The first check that fails throws IllegalArgumentException before the
     * lock map is touched.
     */
    @Override
    public final boolean tryLock(IpcPack ipcPack) {
        final PackHeader packHeader = ipcPack.getHeader();

        // get skc info
        final SkcInfo skcInfo = packHeader.getSkcInfo();
        final String skcName = skcInfo.getName();
        if (null == skcName) {
            throw new IllegalArgumentException("[" + TAG + "]tryLock, skcName is null !");
        }

        // get lock info
        Parcelable parcelable = ipcPack.getContent();
        if (!(parcelable instanceof StringParcel)) {
            throw new IllegalArgumentException("[" + TAG + "]tryLock, ipcPack content must instance of StringParcel !");
        }
        final String key = ((StringParcel) parcelable).getContent();
        if (StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("[" + TAG + "]tryLock, ipcPack content is null !");
        }

        final BaseBundle extra = packHeader.getExtra();
        if (null == extra) {
            throw new IllegalArgumentException("[" + TAG + "]tryLock, ipcPack paramExtra is null !");
        }
        // When the extra has no LOCK__TTL, 15000 is used; the value goes to ServerLock.tryLock as
        // its timeout.
        final int timeout = extra.getInt("LOCK__TTL", 15000);
        final String uniqueId = extra.getString("LOCK__SERVICE_UNIQUE_ID");
        if (StringUtils.isEmpty(uniqueId)) {
            throw new IllegalArgumentException("[" + TAG + "]tryLock, ipcPack paramExtra serviceUniqueId is null !");
        }

        // Interning gives equal keys one shared String monitor, so two calls for key "k" block
        // each other while "k" and "m" do not. The monitor depends only on the key, so the same
        // key under two client names also shares it.
        synchronized (("d93165086cac17950237975e853d5116_" + key).intern()) {
            // 获得当前得服务锁map
            ConcurrentHashMap<String, ServerLock<String>> serviceLock = MapUtils.getOrCreate(locks, skcName, new MapFactory<ConcurrentHashMap<String, ServerLock<String>>>() {
                @Override
                public final ConcurrentHashMap<String, ServerLock<String>> create() {
                    return new ConcurrentHashMap<>();
                }
            });

            // 转换出当前的ServerLock
            ServerLock<String> l = serviceLock.get(key);
            // A missing entry means no lock exists yet for this client and key, so a pooled
            // ServerLock is tagged with the key and stored; whether the lock is granted is left to
            // ServerLock.tryLock.
            if (null == l) {
                l = pool.acquire().setKey(key);
                serviceLock.put(key, l);
            }

            return l.tryLock(skcInfo, uniqueId, timeout);
        }
    }

    /**
     * Uses the same per-key monitor as tryLock. Returns false when the client has no lock map or
     * the key has no entry. Otherwise it unlocks, drops the entry, returns the ServerLock to the
     * pool and returns true; nothing unlock yields is read.
     */
    @Override
    public final boolean release(IpcPack ipcPack) {
        final PackHeader packHeader = ipcPack.getHeader();

        // get skc info
        final SkcInfo skcInfo = packHeader.getSkcInfo();
        final String skkName = skcInfo.getName();
        if (null == skkName) {
            throw new IllegalArgumentException("[" + TAG + "]release, skcName is null !");
        }

        // get lock info
        Parcelable parcelable = ipcPack.getContent();
        if (!(parcelable instanceof StringParcel)) {
            throw new IllegalArgumentException("[" + TAG + "]release, ipcPack content must instance of StringParcel !");
        }

        final BaseBundle extra = packHeader.getExtra();
        if (null == extra) {
            throw new IllegalArgumentException("[" + TAG + "]release, ipcPack paramExtra is null !");
        }
        final String uniqueId = extra.getString("LOCK__SERVICE_UNIQUE_ID");
        if (StringUtils.isEmpty(uniqueId)) {
            throw new IllegalArgumentException("[" + TAG + "]release, ipcPack paramExtra serviceUniqueId is null !");
        }

        // get key
        final String key = ((StringParcel) parcelable).getContent();
        if (StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("[" + TAG + "]release, ipcPack content is null !");
        }

        synchronized (("d93165086cac17950237975e853d5116_" + key).intern()) {
            ConcurrentHashMap<String, ServerLock<String>> serviceLock = locks.get(skkName);
            if (CollectionUtils.isEmpty(serviceLock)) {
                return false;
            }

            // 转换出当前的ServerLock
            ServerLock<String> l = serviceLock.get(key);
            if (null == l) {
                return false;
            }
            l.unlock(skcInfo, uniqueId);
            // The entry is removed before pool.release, so a recycled instance is no longer
            // reachable from the map.
            serviceLock.remove(key);

            pool.release(l);

            return true;
        }
    }
}
