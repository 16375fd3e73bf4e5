/*
 * Collects general information for a Context, stores it through StartupState.setInfo, and then
 * counts down the shared latch if one is set. Unlike SafeStartupTask, it has no try/finally, so
 * the countdown and the closing hook run only when collect returns without throwing.
 */
package com.netease.htprotect.startup;

import android.content.Context;

import com.netease.htprotect.collector.InfoCollector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class StartupTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Stored before the countdown, so the value is in place by the time the latch releases a
        // waiting thread.
        StartupState.setInfo(InfoCollector.collect(this.context));

        if (StartupState.getLatch() != null) {
            StartupState.getLatch().countDown();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
