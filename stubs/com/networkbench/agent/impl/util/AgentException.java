// Stand-in for the Tingyun agent's checked exception com.networkbench.agent.impl.util.AgentException.
package com.networkbench.agent.impl.util;

public class AgentException extends Exception {
    public AgentException(String message) {
        super(message);
    }
}
