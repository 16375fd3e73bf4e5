// Stand-in for HiAnalytics' log helper (HiLog): writes to logcat.
package report;

import android.util.Log;

public final class ReportLog {
    private ReportLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
