// Stand-in for the NIM high-availability library's HighAvailableVoidCallback.
package com.netease.nim.highavailable;

public interface HighAvailableVoidCallback {
    void onCallback();
}
