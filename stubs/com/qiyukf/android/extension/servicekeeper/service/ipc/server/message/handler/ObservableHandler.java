// Stand-in for Qiyu SDK's service-keeper observable handler (delivers a message to every subscriber).
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.message.handler;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber;

import java.util.ArrayList;
import java.util.Set;

public final class ObservableHandler implements MessageHandler {
    @Override
    public void send(Set<Subscriber> subscribers, String id, IpcPack ipcPack) {
        // A copy, so a subscriber may unsubscribe while it is told.
        for (Subscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onReceive(id, ipcPack);
        }
    }
}
