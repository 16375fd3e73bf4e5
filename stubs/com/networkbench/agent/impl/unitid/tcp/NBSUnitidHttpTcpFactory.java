// Stand-in for the Tingyun agent's listener factory com.networkbench.agent.impl.unitid.tcp.NBSUnitidHttpTcpFactory.
package com.networkbench.agent.impl.unitid.tcp;

import cn.unitid.okhttp3.Call;
import cn.unitid.okhttp3.EventListener;

/** A timing listener per call, chained to the listener the app's own factory (if any) makes for it. */
public class NBSUnitidHttpTcpFactory implements EventListener.Factory {
    private volatile EventListener.Factory factory;

    public void setFactory(EventListener.Factory factory) {
        this.factory = factory;
    }

    @Override
    public EventListener create(Call call) {
        EventListener.Factory delegate = factory;
        return new NBSUnitidHttpTcpListener(call.request().url(), delegate == null ? null : delegate.create(call));
    }
}
