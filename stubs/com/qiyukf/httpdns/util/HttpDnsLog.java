// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.util.HttpDnsLog (the HTTP-DNS storage logger).
package com.qiyukf.httpdns.util;

import android.util.Log;

public final class HttpDnsLog {
    public static final HttpDnsLog logger = new HttpDnsLog();

    public boolean isDebugEnabled() {
        return Log.isLoggable("httpdns", Log.DEBUG);
    }

    public void debug(String message) {
        Log.d("httpdns", message);
    }

    public void error(String message, Throwable error) {
        Log.e("httpdns", message, error);
    }

    public void logError(String message) {
        Log.e("httpdns", message);
    }
}
