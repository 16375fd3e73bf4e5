// Stand-in for NIM's internal log writer com.netease.nimlib.log.c.c_2 (R8 lambda accessor c_2.a(target, flag) called by the app's merged BooleanCallTask).
package com.netease.nimlib.log.c;

public class c_2 {
    /** The SDK's body of this step is private to it; the stand-in records the last flag it was given. */
    public volatile Boolean lastFlag;

    public static void a(c_2 target, boolean flag) {
        target.lastFlag = flag;
    }
}
