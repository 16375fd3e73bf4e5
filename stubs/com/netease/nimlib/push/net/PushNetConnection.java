// Stand-in for the NIM SDK's push link connection (only the scheduled step R8 made static).
package com.netease.nimlib.push.net;

public class PushNetConnection {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(PushNetConnection target) {
    }
}
