// Stand-in for NIM V2's internal notifier com.netease.nimlib.v2.n.g_2 (the lambda R8 made static).
package com.netease.nimlib.v2.n;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class g_2 {
    /** The SDK's body of this step is private to it; the stand-in records the ids it was given, in order. */
    public static final List<String> ids = new CopyOnWriteArrayList<>();

    private g_2() {
    }

    public static void c(String id) {
        ids.add(id);
    }
}
