/*
 * Runs one network request for a URL on the thread that executes it, with no body, the two flags
 * set false then true, and three null arguments. The outcome goes to a NisResultHandler built
 * around this task, through which the stored callback is reached later.
 */
package com.netease.htprotect.necrash.nis.upload;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NisCheckTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final String url;
    final NisNetworkClient.Callback callback;

    public NisCheckTask(String url, NisNetworkClient.Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NisNetworkClient.request(this.url, false, true, null, null, null, new NisResultHandler(this));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
