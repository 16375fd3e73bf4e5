// Stand-in for the Tingyun agent's app-start timer com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;
import android.os.SystemClock;

/**
 * Records when attachBaseContext and Application.onCreate begin and end, the marks the agent's
 * cold-start measurement is built from. A mark set twice keeps its first value.
 */
public final class NBSAppInstrumentation {
    public static volatile long attachBaseContextBeginMs = -1;
    public static volatile long attachBaseContextEndMs = -1;
    public static volatile long applicationCreateBeginMs = -1;
    public static volatile long applicationCreateEndMs = -1;

    private NBSAppInstrumentation() {
    }

    public static void attachBaseContextBeginIns(Context context) {
        if (attachBaseContextBeginMs < 0) {
            attachBaseContextBeginMs = SystemClock.uptimeMillis();
        }
    }

    public static void attachBaseContextEndIns() {
        if (attachBaseContextEndMs < 0) {
            attachBaseContextEndMs = SystemClock.uptimeMillis();
        }
    }

    public static void applicationCreateBeginIns() {
        if (applicationCreateBeginMs < 0) {
            applicationCreateBeginMs = SystemClock.uptimeMillis();
        }
    }

    public static void applicationCreateEndIns() {
        if (applicationCreateEndMs < 0) {
            applicationCreateEndMs = SystemClock.uptimeMillis();
        }
    }

    /** Milliseconds from attachBaseContext to the end of onCreate, or -1 while incomplete. */
    public static long applicationStartDurationMs() {
        long begin = attachBaseContextBeginMs >= 0 ? attachBaseContextBeginMs : applicationCreateBeginMs;
        return begin < 0 || applicationCreateEndMs < 0 ? -1 : applicationCreateEndMs - begin;
    }
}
