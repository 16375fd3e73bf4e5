// Stand-in for Qiyu's bundled NIM internal com.qiyukf.nimlib.i.f_2 (R8 lambda accessor e(target, value) called by the app's merged FilterCallTask).
package com.qiyukf.nimlib.i;

public class f_2 {
    /** The SDK's body of this step is private to it; the stand-in records the last value it was given. */
    public volatile Integer lastValue;

    public static void e(f_2 target, int value) {
        target.lastValue = value;
    }
}
