// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.util.LogUtils (the HTTP-DNS logger).
package com.qiyukf.httpdns.util;

import com.qiyukf.android.extension.logging.Logger;

public final class LogUtils {
    public static final Logger logger = new Logger("httpdns");

    private LogUtils() {
    }
}
