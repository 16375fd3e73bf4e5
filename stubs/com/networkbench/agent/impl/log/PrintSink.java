// Stand-in for the Tingyun agent's log printer interface com.networkbench.agent.impl.log.PrintSink.
package com.networkbench.agent.impl.log;

public interface PrintSink {
    /** priority is one of LogFacade's levels. */
    void print(int priority, String tag, String message);
}
