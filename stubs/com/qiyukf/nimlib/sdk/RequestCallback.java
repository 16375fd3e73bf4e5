// Stand-in for Qiyu SDK's com.qiyukf.nimlib.sdk.RequestCallback (asynchronous result of an SDK request).
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
