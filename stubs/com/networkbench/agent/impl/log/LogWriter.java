// Stand-in for the Tingyun agent's logger interface com.networkbench.agent.impl.log.LogWriter.
package com.networkbench.agent.impl.log;

public interface LogWriter {
    void debug(String message);
}
