// Stand-in for the NIM SDK's report time helper.
package com.netease.nimlib.report.util;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Wall-clock ms; with synced true the SDK would add its server-time offset, which the stand-in does not know. */
    public static long getTimestamp(boolean synced) {
        return System.currentTimeMillis();
    }
}
