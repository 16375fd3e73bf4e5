// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.debug.DebugLog.
package com.qiyukf.httpdns.debug;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void print(String message) {
        Log.d("httpdns", message);
    }
}
