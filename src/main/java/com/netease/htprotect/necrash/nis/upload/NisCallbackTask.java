/*
 * Delivers a successful response string to a caller's callback as a Runnable, so the delivery can
 * be posted to whichever thread the sender chooses. run reaches the callback through the handler's
 * task and brackets the call with instrumentation hooks.
 */
package com.netease.htprotect.necrash.nis.upload;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NisCallbackTask implements Runnable {
    /**
     * Per-instance state for the pre- and post-run hooks; transient, so Java serialization skips
     * it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final String message;
    final NisResponseCallback handler;

    public NisCallbackTask(NisResponseCallback handler, String message) {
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
