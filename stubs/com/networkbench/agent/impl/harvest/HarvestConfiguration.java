// Stand-in for the Tingyun agent's server-given configuration com.networkbench.agent.impl.harvest.HarvestConfiguration.
package com.networkbench.agent.impl.harvest;

public class HarvestConfiguration {
    private int exitAttachmentMaxSizeKB = 2048;

    public int getExitAttachmentMaxSizeKB() {
        return exitAttachmentMaxSizeKB;
    }

    public void setExitAttachmentMaxSizeKB(int sizeKB) {
        exitAttachmentMaxSizeKB = sizeKB;
    }
}
