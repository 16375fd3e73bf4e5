// Stand-in for the NIM SDK's packet debug log.
package com.netease.nimlib.log;

import android.util.Log;

import java.util.List;

public final class NimDebugLog {
    private static final String TAG = "NimDebugLog";

    private NimDebugLog() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logField(byte cmdId, byte subCmd, String field) {
        Log.d(TAG, "[" + cmdId + "/" + subCmd + "] " + field);
    }

    public static void logList(short serialId, byte serviceId, byte commandId, String name, List<?> list) {
        Log.d(TAG, "[" + serialId + " " + serviceId + "/" + commandId + "] " + name + " = " + list);
    }
}
