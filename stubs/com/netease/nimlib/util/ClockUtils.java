// Stand-in for the NIM SDK's clock helper.
package com.netease.nimlib.util;

import android.os.SystemClock;

public final class ClockUtils {
    private ClockUtils() {
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
