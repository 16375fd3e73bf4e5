// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.localdns.LocalDnsLoader (reads the system's DNS servers).
package com.qiyukf.httpdns.localdns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class LocalDnsLoader {
    private static final LocalDnsLoader INSTANCE = new LocalDnsLoader();
    public final List<String> servers = new ArrayList<>();

    public static LocalDnsLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = manager == null ? null : manager.getLinkProperties(manager.getActiveNetwork());
        if (properties == null) {
            return;
        }
        servers.clear();
        for (InetAddress address : properties.getDnsServers()) {
            servers.add(address.getHostAddress());
        }
    }
}
