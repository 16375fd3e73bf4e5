/*
 * Hands a success message from a NisResultHandler to the caller's callback as a Runnable, so
 * delivery can be posted to another thread. run passes the string to onResponse through the
 * handler's task, wrapped by the instrumentation hooks.
 */
package com.netease.htprotect.necrash.nis.upload;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NisResultTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final String message;
    final NisResultHandler handler;

    public NisResultTask(NisResultHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.handler.task.callback.onResponse(this.message);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
