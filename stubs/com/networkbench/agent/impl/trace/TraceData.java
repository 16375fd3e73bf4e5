// Stand-in for the Tingyun agent's ANR trace record com.networkbench.agent.impl.trace.TraceData.
package com.networkbench.agent.impl.trace;

import com.networkbench.agent.impl.trace.sample.StackSample;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TraceData {
    private final String id = UUID.randomUUID().toString();
    private final String fingerprint;
    private List<StackSample> stackSamples = new ArrayList<>();

    public TraceData(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getId() {
        return id;
    }

    /** The uuid the exit fingerprint store records for this ANR. */
    public String getFingerprint() {
        return fingerprint;
    }

    public List<StackSample> getStackSamples() {
        return stackSamples;
    }

    public void setStackSamples(List<StackSample> stackSamples) {
        this.stackSamples = stackSamples;
    }
}
