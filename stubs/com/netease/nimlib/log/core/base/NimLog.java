// Stand-in for the NIM SDK's base log.
package com.netease.nimlib.log.core.base;

import android.util.Log;

public final class NimLog {
    private NimLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
