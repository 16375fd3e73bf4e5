package push.task;

import android.util.Log;

/**
 * The push SDK's log line.
 */
public final class PushLogger {
    private PushLogger() {
    }

    public static void log(String message) {
        Log.i("HonorPush", message);
    }
}
