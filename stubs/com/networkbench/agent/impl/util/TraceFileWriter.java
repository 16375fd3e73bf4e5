// Stand-in for the Tingyun agent's ANR trace writer com.networkbench.agent.impl.util.TraceFileWriter.
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.trace.TraceData;
import com.networkbench.agent.impl.trace.sample.StackSample;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class TraceFileWriter {
    private TraceFileWriter() {
    }

    /** Writes the samples as text to files/nbs/trace/<id>.txt; the file, or null without a context. */
    public static File write(TraceData traceData) {
        if (AgentConfig.getInstance().getContext() == null) {
            return null;
        }
        StringBuilder text = new StringBuilder("fingerprint:").append(traceData.getFingerprint()).append('\n');
        for (StackSample sample : traceData.getStackSamples()) {
            text.append("sample ").append(sample.getTimestamp()).append('\n');
            for (StackTraceElement element : sample.getStackTrace()) {
                text.append("\tat ").append(element).append('\n');
            }
        }
        File file = new File(new File(AgentConfig.getInstance().getContext().getFilesDir(), "nbs/trace"), traceData.getId() + ".txt");
        return FileIO.writeToFile(text.toString().getBytes(StandardCharsets.UTF_8), file.getPath()) ? file : null;
    }
}
