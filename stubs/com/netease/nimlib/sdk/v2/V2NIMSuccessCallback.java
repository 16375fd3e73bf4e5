// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.V2NIMSuccessCallback.
package com.netease.nimlib.sdk.v2;

public interface V2NIMSuccessCallback<T> {
    void onSuccess(T result);
}
