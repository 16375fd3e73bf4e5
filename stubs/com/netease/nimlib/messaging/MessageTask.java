// Stand-in for the NIM SDK's message task (only the scheduled step R8 made static).
package com.netease.nimlib.messaging;

public class MessageTask {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(MessageTask target) {
    }
}
