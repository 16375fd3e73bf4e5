// Stand-in for the Tingyun agent's all-threads stack collector com.networkbench.agent.impl.trace.StackCollector.
package com.networkbench.agent.impl.trace;

import android.content.Context;

import java.util.Map;

/** Takes one dump of every thread's stack and keeps how long it took. */
public class StackCollector {
    private volatile boolean cancelled;
    private long startTime;
    private long endTime;
    private Map<Thread, StackTraceElement[]> stacks;

    public void collect(Context context) {
        startTime = System.currentTimeMillis();
        if (!cancelled) {
            stacks = Thread.getAllStackTraces();
        }
        endTime = System.currentTimeMillis();
    }

    public void cancel() {
        cancelled = true;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
