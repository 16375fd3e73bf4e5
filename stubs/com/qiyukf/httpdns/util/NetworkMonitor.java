// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.util.NetworkMonitor (connectivity changes to HttpDnsManager).
package com.qiyukf.httpdns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qiyukf.httpdns.HttpDnsManager;

public class NetworkMonitor extends BroadcastReceiver {
    public void start(Context context) {
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HttpDnsManager.getInstance().onNetworkChanged();
    }
}
