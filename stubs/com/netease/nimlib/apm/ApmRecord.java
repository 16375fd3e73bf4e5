// Stand-in for the NIM SDK's APM record (only the scheduled step R8 made static).
package com.netease.nimlib.apm;

public class ApmRecord {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(ApmRecord target) {
    }
}
