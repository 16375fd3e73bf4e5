// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.event.UnicornEventBase (a host event handler).
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T event, Context context, EventCallback<T> callback);

    boolean onDenyEvent(Context context, T event);
}
