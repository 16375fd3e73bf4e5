// Stand-in for the Tingyun agent's cancellable task com.networkbench.agent.impl.trace.BaseTask.
package com.networkbench.agent.impl.trace;

public abstract class BaseTask {
    public abstract void cancel();
}
