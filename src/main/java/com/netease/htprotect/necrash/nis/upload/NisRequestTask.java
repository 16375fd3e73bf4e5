/*
 * Runs one network request for a URL with both flags false and no body, and routes the outcome to
 * a NisResponseCallback that holds this task. The callback field stays on the task so that
 * response and error runnables can reach it through that handler.
 */
package com.netease.htprotect.necrash.nis.upload;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NisRequestTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final String url;
    final NisNetworkClient.Callback callback;

    public NisRequestTask(String url, NisNetworkClient.Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NisNetworkClient.request(this.url, false, false, null, null, null, new NisResponseCallback(this));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
