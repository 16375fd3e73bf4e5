// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.util.NetworkUtils (current network type: "wifi", "mobile", or "" offline).
package com.qiyukf.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qiyukf.httpdns.HttpDnsManager;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getNetworkType() {
        Context context = HttpDnsManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
