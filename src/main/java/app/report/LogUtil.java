/*
 * Sends report-module warnings and errors to the Android log through LogWriter.println.
 */
package app.report;

import android.util.Log;

/**
 * 上报模块日志
 */
public final class LogUtil {
    public static final LogWriter logger = new LogWriter();

    public static void warn(String tag, String message) {
        LogWriter.println(Log.WARN, tag, message);
    }

    public static void error(String tag, String message) {
        LogWriter.println(Log.ERROR, tag, message);
    }
}
