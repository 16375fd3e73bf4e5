// Stand-in for the Tingyun agent's static logger com.networkbench.agent.impl.log.AgentLogger (over AgentLog).
package com.networkbench.agent.impl.log;

public final class AgentLogger {
    private AgentLogger() {
    }

    public static void error(String message, Throwable t) {
        AgentLog.logError(message, t);
    }

    public static void warning(String message) {
        AgentLog.warning(message);
    }

    public static void info(String message) {
        AgentLog.infoLog(message);
    }

    public static void log(String message) {
        AgentLog.debug(message);
    }
}
