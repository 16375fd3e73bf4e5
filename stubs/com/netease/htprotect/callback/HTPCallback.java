// Stand-in for NetEase Yidun HTProtect's com.netease.htprotect.callback.HTPCallback (init result callback).
package com.netease.htprotect.callback;

public interface HTPCallback {
    int CODE_INIT_SUCCESS = 200;

    void onReceive(int code, String msg);
}
