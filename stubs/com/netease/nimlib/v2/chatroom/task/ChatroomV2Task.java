// Stand-in for the NIM SDK's V2 chatroom task (only the scheduled step R8 made static).
package com.netease.nimlib.v2.chatroom.task;

public class ChatroomV2Task {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(ChatroomV2Task target) {
    }
}
