// Stand-in for the NIM SDK's leveled logger.
package com.netease.nimlib.log.core.base;

import android.util.Log;

public final class NimLogger {
    private NimLogger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
