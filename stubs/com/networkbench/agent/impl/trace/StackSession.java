// Stand-in for the Tingyun agent's ANR session times com.networkbench.agent.impl.trace.StackSession.
package com.networkbench.agent.impl.trace;

public class StackSession {
    public long startTime;
    public long endTime;
}
