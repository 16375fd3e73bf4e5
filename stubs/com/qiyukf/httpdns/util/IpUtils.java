// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.util.IpUtils (address literal checks).
package com.qiyukf.httpdns.util;

import java.util.regex.Pattern;

public final class IpUtils {
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9A-Fa-f:]+(%\\w+)?$");

    private IpUtils() {
    }

    public static boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isIpv6(String ip) {
        return ip != null && ip.indexOf(':') >= 0 && IPV6.matcher(ip).matches();
    }
}
