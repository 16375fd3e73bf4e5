// Stand-in for the Qiyu (Unicorn) SDK's push link connection (only the scheduled step R8 made static).
package com.qiyukf.nimlib.push.net;

public class QiyuPushConnection {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(QiyuPushConnection target) {
    }
}
