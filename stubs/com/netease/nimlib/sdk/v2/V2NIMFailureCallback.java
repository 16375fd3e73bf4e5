// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.V2NIMFailureCallback.
package com.netease.nimlib.sdk.v2;

public interface V2NIMFailureCallback {
    void onFailure(V2NIMError error);
}
