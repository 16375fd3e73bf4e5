/*
 * Carries an error code and message from a NisResponseCallback to the caller's callback as a
 * Runnable, so the report can be handed to another thread. run passes both values to onError
 * through the handler's task, between the instrumentation hooks.
 */
package com.netease.htprotect.necrash.nis.upload;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NisErrorTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Passed to onError as given; no range is checked here.
     */
    final int code;
    final String message;
    final NisResponseCallback handler;

    public NisErrorTask(NisResponseCallback handler, int code, String message) {
        this.handler = handler;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.handler.task.callback.onError(this.code, this.message);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
