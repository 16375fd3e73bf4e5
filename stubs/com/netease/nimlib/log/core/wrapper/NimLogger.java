// Stand-in for the NIM SDK's log wrapper.
package com.netease.nimlib.log.core.wrapper;

import android.util.Log;

public final class NimLogger {
    private NimLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
