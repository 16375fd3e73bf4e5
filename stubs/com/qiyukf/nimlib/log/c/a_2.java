// Stand-in for Qiyu's bundled NIM log writer com.qiyukf.nimlib.log.c.a_2 (R8 lambda accessor a_2.a(target, flag) called by the app's merged BooleanCallTask).
package com.qiyukf.nimlib.log.c;

public class a_2 {
    /** The SDK's body of this step is private to it; the stand-in records the last flag it was given. */
    public volatile Boolean lastFlag;

    public static void a(a_2 target, boolean flag) {
        target.lastFlag = flag;
    }
}
