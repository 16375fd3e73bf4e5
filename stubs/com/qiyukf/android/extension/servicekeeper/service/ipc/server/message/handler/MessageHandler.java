// Stand-in for Qiyu SDK's service-keeper server message handler.
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.message.handler;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber;

import java.util.Set;

public interface MessageHandler {
    void send(Set<Subscriber> subscribers, String id, IpcPack ipcPack);
}
