// Stand-in for the NIM SDK's logger implementation.
package com.netease.nimlib.log.core.impl;

import android.util.Log;

public final class NimLogger {
    private NimLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
