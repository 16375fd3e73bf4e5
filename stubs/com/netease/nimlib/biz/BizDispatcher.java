// Stand-in for the NIM SDK's business dispatcher (only the scheduled step R8 made static).
package com.netease.nimlib.biz;

public class BizDispatcher {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(BizDispatcher target) {
    }
}
