// Stand-in for NetEase Yidun HTProtect's com.netease.htprotect.callback.GetTokenCallback.
package com.netease.htprotect.callback;

import com.netease.htprotect.result.AntiCheatResult;

public interface GetTokenCallback {
    void onResult(AntiCheatResult result);
}
