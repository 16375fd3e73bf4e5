package logging;

import android.util.Log;

/**
 * Log lines that end in a numeric code.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logWithCode(int code, String prefix, String tag) {
        Log.i(tag, prefix + code);
    }
}
