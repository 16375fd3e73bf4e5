/*
 * Hands an error code and message from a NisResultHandler, the handler NisCheckTask creates for
 * its request, to the caller's callback as a Runnable. run passes both values to onError through
 * the handler's task, wrapped by the instrumentation hooks.
 */
package com.netease.htprotect.necrash.nis.upload;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NisResultErrorTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final int code;
    final String message;
    final NisResultHandler handler;

    public NisResultErrorTask(NisResultHandler handler, int code, String message) {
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
