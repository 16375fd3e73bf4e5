// Stand-in for NERtc lite's Camera1 capture session (R8 lambda accessor Camera1Session.c(target, flag) called by the app's merged BooleanCallTask).
package com.netease.yunxin.lite.video.device.cameracapture.core;

public class Camera1Session {
    /** The SDK's body of this step is private to it; the stand-in records the last flag it was given. */
    public volatile Boolean lastFlag;

    public static void c(Camera1Session target, boolean flag) {
        target.lastFlag = flag;
    }

    /** The last value the int step was given. */
    public volatile Integer lastValue;

    public static void b(Camera1Session target, int value) {
        target.lastValue = value;
    }
}
