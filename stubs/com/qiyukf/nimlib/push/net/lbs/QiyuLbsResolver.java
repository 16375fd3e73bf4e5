// Stand-in for the Qiyu (Unicorn) SDK's LBS resolver (only the scheduled step R8 made static).
package com.qiyukf.nimlib.push.net.lbs;

public class QiyuLbsResolver {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(QiyuLbsResolver target) {
    }
}
