// Stand-in for NIM's internal database helper com.netease.nimlib.database.c_2 (static step o() R8 made of a lambda, called by the app's merged NoArgCallTask).
package com.netease.nimlib.database;

import java.util.concurrent.atomic.AtomicInteger;

public class c_2 {
    /** The SDK's body of this step is private to it; the stand-in counts the runs. */
    public static final AtomicInteger runs = new AtomicInteger();

    public static void o() {
        runs.incrementAndGet();
    }
}
