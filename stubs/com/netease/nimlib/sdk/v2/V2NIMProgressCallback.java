// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.V2NIMProgressCallback.
package com.netease.nimlib.sdk.v2;

public interface V2NIMProgressCallback {
    void onProgress(int progress);
}
