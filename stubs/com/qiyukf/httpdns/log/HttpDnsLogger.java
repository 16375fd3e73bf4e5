// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.log.HttpDnsLogger.
package com.qiyukf.httpdns.log;

import android.util.Log;

public final class HttpDnsLogger {
    private HttpDnsLogger() {
    }

    public static void info(String message) {
        Log.i("httpdns", message);
    }
}
