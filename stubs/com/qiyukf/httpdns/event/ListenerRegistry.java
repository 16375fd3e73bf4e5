// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.event.ListenerRegistry (refresh listeners).
package com.qiyukf.httpdns.event;

import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.RefreshListener;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final CopyOnWriteArraySet<RefreshListener> listeners = new CopyOnWriteArraySet<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(RefreshListener listener) {
        listeners.add(listener);
    }
}
