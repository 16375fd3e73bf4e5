// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.event.EventCallback (the SDK's spelling "Porcess" kept).
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T result);

    void onPorcessEventError();

    void onInterceptEvent();

    void onNotPorcessEvent();
}
