// Stand-in for the NIM high-availability library's asynchronous host lookup callback.
package com.netease.nim.highavailable;

public interface HighAvailableQueryHostIPAsyncCallback {
    void onQueryHostIPResult(String host, HighAvailableProtocolResult ipv4, HighAvailableProtocolResult ipv6);
}
