// Stand-in for NIM's internal link connection com.netease.nimlib.net.a.b.a.c_2 (R8 lambda accessor c_2.a(target, flag) called by the app's merged BooleanCallTask).
package com.netease.nimlib.net.a.b.a;

public class c_2 {
    /** The SDK's body of this step is private to it; the stand-in records the last flag it was given. */
    public volatile Boolean lastFlag;

    public static void a(c_2 target, boolean flag) {
        target.lastFlag = flag;
    }
}
