// Stand-in for the Tingyun (NetworkBench) agent's runnable timing hooks.
package com.networkbench.agent.impl.instrumentation;

public final class NBSRunnableInstrumentation {
    private static final ThreadLocal<Long> START = new ThreadLocal<>();

    private NBSRunnableInstrumentation() {
    }

    public static void preRunMethod(Object runnable) {
        START.set(System.nanoTime());
    }

    public static void sufRunMethod(Object runnable) {
        START.remove();
    }
}
