// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.util.LocalDnsUtils (the system resolver's answer).
package com.qiyukf.httpdns.util;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class LocalDnsUtils {
    private LocalDnsUtils() {
    }

    public static List<String> queryLocalDns(String domain) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                ips.add(address.getHostAddress());
            }
        } catch (Exception e) {
            return null;
        }
        return ips;
    }
}
