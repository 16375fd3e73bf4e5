// Stand-in for Qiyu SDK's com.qiyukf.android.extension.debug.DebugLog.
package com.qiyukf.android.extension.debug;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void print(String message) {
        Log.d("ServiceKeeper", message);
    }
}
