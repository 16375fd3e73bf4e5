/*
 * Runs one network request that carries a data string, with both flags set true, and routes the
 * outcome to a NisSendHandler built around this task. It is the only request task in this package
 * that passes a body; the last two arguments stay null, as in the others.
 */
package com.netease.htprotect.necrash.nis.upload;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NisSendTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final String url;
    final String data;
    final NisNetworkClient.Callback callback;

    public NisSendTask(String url, String data, NisNetworkClient.Callback callback) {
        this.url = url;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NisNetworkClient.request(this.url, true, true, this.data, null, null, new NisSendHandler(this));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
