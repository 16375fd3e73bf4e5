// Stand-in for Qiyu's bundled NIM internal com.qiyukf.nimlib.biz.b.c.d_2 (static step b() R8 made of a lambda, called by the app's merged NoArgCallTask).
package com.qiyukf.nimlib.biz.b.c;

import java.util.concurrent.atomic.AtomicInteger;

public class d_2 {
    /** The SDK's body of this step is private to it; the stand-in counts the runs. */
    public static final AtomicInteger runs = new AtomicInteger();

    public static void b() {
        runs.incrementAndGet();
    }
}
