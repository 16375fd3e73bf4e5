// Stand-in for the Tingyun agent's guarded task com.networkbench.agent.impl.util.TryCatchRunnable.
package com.networkbench.agent.impl.util;

/** A Runnable whose work never lets a Throwable out of run(); a failure is logged. */
public abstract class TryCatchRunnable implements Runnable {
    public abstract void tryCatchRun();

    @Override
    public final void run() {
        try {
            tryCatchRun();
        } catch (Throwable t) {
            Logger.error("NBSAgent", "task failed", t);
        }
    }
}
