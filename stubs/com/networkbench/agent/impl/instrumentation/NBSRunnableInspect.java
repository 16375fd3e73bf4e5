// Stand-in for the Tingyun (NetworkBench) agent's per-runnable inspection record.
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
    /** When the owning runnable was created. */
    public final long createdAt = System.currentTimeMillis();
}
