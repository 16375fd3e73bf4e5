// Stand-in for Qiyu SDK's service-keeper message dispatcher protocol.
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.message;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public interface MessageDispatcher {
    void send(ConcurrentHashMap<String, Set<Subscriber>> subscribers, String uniqueIdType, String id, IpcPack ipcPack);
}
