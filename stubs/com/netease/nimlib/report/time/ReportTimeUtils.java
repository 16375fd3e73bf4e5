// Stand-in for the NIM SDK's report-time converter.
package com.netease.nimlib.report.time;

import android.os.SystemClock;

public final class ReportTimeUtils {
    private ReportTimeUtils() {
    }

    /** The wall-clock time (ms) of an elapsedRealtime instant; precise keeps ms, else whole seconds. */
    public static long convert(boolean precise, long elapsedRealtime) {
        long wall = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - elapsedRealtime);
        return precise ? wall : wall / 1000 * 1000;
    }
}
