// Stand-in for NIM V2's internal helper com.netease.nimlib.v2.w.a.b_2 (R8 lambda accessor b_2.a(target, flag) called by the app's merged BooleanCallTask).
package com.netease.nimlib.v2.w.a;

public class b_2 {
    /** The SDK's body of this step is private to it; the stand-in records the last flag it was given. */
    public volatile Boolean lastFlag;

    public static void a(b_2 target, boolean flag) {
        target.lastFlag = flag;
    }
}
