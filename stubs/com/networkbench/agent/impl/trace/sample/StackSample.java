// Stand-in for the Tingyun agent's stack sample com.networkbench.agent.impl.trace.sample.StackSample.
package com.networkbench.agent.impl.trace.sample;

public class StackSample {
    private final long timestamp;
    private final StackTraceElement[] stackTrace;

    public StackSample(long timestamp, StackTraceElement[] stackTrace) {
        this.timestamp = timestamp;
        this.stackTrace = stackTrace == null ? new StackTraceElement[0] : stackTrace;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }
}
