/*
 * Routes an IPC message to the subscribers registered under the sender's SkcInfo name, choosing a
 * MessageHandler by the service type named in uniqueIdType. The static handler table has one
 * entry, for IPC_OBSERVABLE_SERVICE_UNIQUE_ID, so any other valid type that reaches the lookup is
 * rejected.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.message;

import com.qiyukf.android.extension.util.CollectionUtils;
import com.qiyukf.android.extension.debug.DebugLog;
import com.qiyukf.android.extension.servicekeeper.type.ServiceType;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.message.handler.MessageHandler;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.message.handler.ObservableHandler;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SendDispatcher implements MessageDispatcher {

    private static final String TAG = "b";

    /**
     * Filled once in the static block and only read afterwards.
     */
    private final static HashMap<ServiceType, MessageHandler> handlers = new HashMap<>();

    static {
        handlers.put(ServiceType.IPC_OBSERVABLE_SERVICE_UNIQUE_ID,
                new ObservableHandler());
    }

    @Override
    public final void send(ConcurrentHashMap<String, Set<Subscriber>> subscribers,
                           String uniqueIdType, String id, IpcPack ipcPack) {

        final String skcName = ipcPack.getHeader().getSkcInfo().getName();
        if (skcName == null) {
            throw new IllegalArgumentException("[" + TAG + "]send, skcName is null !");
        }

        final Set<Subscriber> servers = subscribers.get(skcName);
        // An absent or empty subscriber set only logs and returns, before the type is checked, so
        // a bad uniqueIdType goes unreported when nobody is subscribed.
        if (CollectionUtils.isEmpty(servers)) {
            DebugLog.print("[" + TAG + "]send, empty subscribers with skcName[" + skcName + "]");
            return;
        }

        final ServiceType serviceType;
        // Enum.valueOf throws for an unknown or null name, and either case is rethrown as
        // UnsupportedOperationException. For example, "FOO" fails here, while a valid type with no
        // handler fails at the next check.
        try {
            serviceType = ServiceType.valueOf(uniqueIdType);
        } catch (Throwable e) {
            throw new UnsupportedOperationException("[" + TAG + "]Unique id type '" + uniqueIdType + "' is not found !");
        }
        final MessageHandler handler = handlers.get(serviceType);
        if (null == handler) {
            throw new UnsupportedOperationException("[" + TAG + "]The ServerMessageHandler with Unique id type '" + uniqueIdType + "' is not found !");
        }

        handler.send(servers, id, ipcPack);

    }
}
