/*
 * Collects file information for a Context on whatever thread runs it, stores it in StartupState,
 * and then counts down a shared latch. The try/finally makes the countdown happen even when
 * collection throws, so any thread waiting on the latch is still released; a failed collection
 * just means no file info is stored.
 */
package com.netease.htprotect.startup;

import android.content.Context;

import com.netease.htprotect.collector.FileInfoCollector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class SafeStartupTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final Context context;

    public SafeStartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            StartupState.setFileInfo(FileInfoCollector.collect(this.context));
        } catch (Exception e) {
            // a failed collection is ignored; the latch is still released below
        } finally {
            // Skipped when no latch has been installed; the stored value is set before this point,
            // so it is in place once the latch is released.
            if (StartupState.getLatch() != null) {
                StartupState.getLatch().countDown();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
