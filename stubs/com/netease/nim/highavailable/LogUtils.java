// Stand-in for the NIM high-availability library's log helper.
package com.netease.nim.highavailable;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
