// Stand-in for the Qiyu SDK's android-extension com.qiyukf.android.extension.logging.Logger (tagged logcat logger).
package com.qiyukf.android.extension.logging;

import android.util.Log;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
