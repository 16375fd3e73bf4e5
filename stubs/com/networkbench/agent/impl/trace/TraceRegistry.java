// Stand-in for the Tingyun agent's ANR session registry com.networkbench.agent.impl.trace.TraceRegistry.
package com.networkbench.agent.impl.trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TraceRegistry {
    private static final TraceRegistry instance = new TraceRegistry();
    /** Trace id to the times its stacks were collected. */
    public final Map<String, StackSession> sessions = new ConcurrentHashMap<>();

    private TraceRegistry() {
    }

    public static TraceRegistry getInstance() {
        return instance;
    }
}
