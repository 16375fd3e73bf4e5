// Stand-in for the NIM high-availability library's LBS response callback.
package com.netease.nim.highavailable;

public interface NativeHighAvailableGetLbsResponseCallback {
    void onGetLbsResponse(int code, String response);
}
