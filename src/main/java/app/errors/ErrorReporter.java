package app.errors;

import android.util.Log;

/** Reports a webview_flutter pigeon callback that could not be delivered (code, message, details). */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String code, String message, String details) {
        Log.e("webview_flutter", code + ": " + message + (details == null || details.isEmpty() ? "" : " (" + details + ")"));
    }
}
