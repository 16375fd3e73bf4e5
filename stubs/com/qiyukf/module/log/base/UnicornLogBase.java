// Stand-in for Qiyu's log base com.qiyukf.module.log.base.UnicornLogBase (R8 lambda accessor UnicornLogBase.a(target, flag) called by the app's merged BooleanCallTask).
package com.qiyukf.module.log.base;

public class UnicornLogBase {
    /** The SDK's body of this step is private to it; the stand-in records the last flag it was given. */
    public volatile Boolean lastFlag;

    public static void a(UnicornLogBase target, boolean flag) {
        target.lastFlag = flag;
    }
}
