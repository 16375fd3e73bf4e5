/*
 * A direct pass-through to android.util.Log.println.
 */
package app.report;

import android.util.Log;

/**
 * 写入系统日志
 */
public final class LogWriter {
    public static void println(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
