// Stand-in for Qiyu SDK's service-keeper IPC server (the process-wide end of its locks and observables).
package com.qiyukf.android.extension.servicekeeper.service.ipc.server;

import android.os.Bundle;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.PackHeader;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.SkcInfo;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber;
import com.qiyukf.android.extension.servicekeeper.service.ipc.parcel.StringParcel;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock.LockServer;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.message.SendDispatcher;
import com.qiyukf.android.extension.servicekeeper.type.ServiceType;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Clients (skc = service-keeper client, one per SDK module) ask it for named locks and publish
 * messages to the observers subscribed under their skc name. Requests travel as IpcPacks, as they
 * would through the keeper's binder.
 */
public final class IpcServer {
    private static final IpcServer INSTANCE = new IpcServer();

    private final LockServer lockServer = new LockServer();
    private final SendDispatcher dispatcher = new SendDispatcher();
    private final ConcurrentHashMap<String, Set<Subscriber>> subscribers = new ConcurrentHashMap<>();

    public static IpcServer getInstance() {
        return INSTANCE;
    }

    public void subscribe(String skcName, Subscriber subscriber) {
        subscribers.computeIfAbsent(skcName, name -> Collections.newSetFromMap(new ConcurrentHashMap<>())).add(subscriber);
    }

    public void unsubscribe(String skcName, Subscriber subscriber) {
        Set<Subscriber> set = subscribers.get(skcName);
        if (set != null) {
            set.remove(subscriber);
        }
    }

    public boolean tryLock(String skcName, String key, String serviceUniqueId, int ttlMillis) {
        Bundle extra = new Bundle();
        extra.putInt("LOCK__TTL", ttlMillis);
        extra.putString("LOCK__SERVICE_UNIQUE_ID", serviceUniqueId);
        return lockServer.tryLock(new IpcPack(new PackHeader(new SkcInfo(skcName), extra), new StringParcel(key)));
    }

    public boolean release(String skcName, String key, String serviceUniqueId) {
        Bundle extra = new Bundle();
        extra.putString("LOCK__SERVICE_UNIQUE_ID", serviceUniqueId);
        return lockServer.release(new IpcPack(new PackHeader(new SkcInfo(skcName), extra), new StringParcel(key)));
    }

    /** Tells every observer subscribed under this skc name. */
    public void publish(String skcName, String id, String content) {
        dispatcher.send(subscribers, ServiceType.IPC_OBSERVABLE_SERVICE_UNIQUE_ID.name(), id,
                new IpcPack(new PackHeader(new SkcInfo(skcName), new Bundle()), new StringParcel(content)));
    }
}
