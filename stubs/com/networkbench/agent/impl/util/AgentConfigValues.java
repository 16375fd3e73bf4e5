// Stand-in for the Tingyun agent's configured limits com.networkbench.agent.impl.util.AgentConfigValues.
package com.networkbench.agent.impl.util;

import android.app.Application;
import android.content.Context;

public final class AgentConfigValues {
    private AgentConfigValues() {
    }

    /** Exit reasons are collected in the app's main process only. */
    public static boolean shouldCollect(Context context) {
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }

    /** Bytes of a request body the agent records. */
    public static long maxRecordLength() {
        return 4096L;
    }

    /** Frames of the agent's own sampler or of an idle main looper are not an ANR's cause. */
    public static boolean isFilteredFrame(String frame) {
        return frame != null && (frame.startsWith("com.networkbench.")
                || frame.startsWith("android.os.MessageQueue.nativePollOnce"));
    }

    /** Milliseconds the main thread may block before it counts as an ANR. */
    public static int getAnrTimeout() {
        return 5000;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
