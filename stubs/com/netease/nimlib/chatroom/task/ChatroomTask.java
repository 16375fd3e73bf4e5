// Stand-in for the NIM SDK's chatroom task (only the scheduled step R8 made static).
package com.netease.nimlib.chatroom.task;

public class ChatroomTask {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(ChatroomTask target) {
    }
}
