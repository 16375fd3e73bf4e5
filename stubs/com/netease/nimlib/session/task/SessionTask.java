// Stand-in for the NIM SDK's session task (only the scheduled step R8 made static).
package com.netease.nimlib.session.task;

public class SessionTask {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(SessionTask target) {
    }
}
