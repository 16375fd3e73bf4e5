// Stand-in for the NIM SDK's QChat cache (only the scheduled step R8 made static).
package com.netease.nimlib.qchat.cache;

public class QChatCache {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(QChatCache target) {
    }
}
