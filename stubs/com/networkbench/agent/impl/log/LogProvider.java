// Stand-in for the Tingyun agent's logger source com.networkbench.agent.impl.log.LogProvider.
package com.networkbench.agent.impl.log;

public final class LogProvider {
    private static final LogWriter logger = AgentLog::debug;

    private LogProvider() {
    }

    public static LogWriter getLogger() {
        return logger;
    }
}
