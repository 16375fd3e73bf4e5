// Stand-in for the Qiyu (Unicorn) SDK's input bottom-layout helper (only the scheduled step R8 made static).
package com.qiyukf.uikit.session.module.input;

public class BottomLayoutHelper {
    /** Runs this object's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(BottomLayoutHelper target) {
    }
}
