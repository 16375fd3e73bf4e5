// Stand-in for the Tingyun agent's configuration names com.networkbench.agent.impl.harvest.ConfigurationName.
package com.networkbench.agent.impl.harvest;

public final class ConfigurationName {
    /** The current process's name, set when the agent starts. */
    public static volatile String processName;

    private ConfigurationName() {
    }
}
