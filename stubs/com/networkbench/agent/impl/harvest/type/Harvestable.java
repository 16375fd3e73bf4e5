// Stand-in for the Tingyun agent's harvest data interface com.networkbench.agent.impl.harvest.type.Harvestable.
package com.networkbench.agent.impl.harvest.type;

public interface Harvestable {
    String toJsonString();
}
