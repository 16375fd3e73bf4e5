// The R8-merged lambda class com.netease.nimlib.qchat.o_2 (kind 12: a beauty session's engine error listener).
package com.netease.nimlib.qchat;

import android.util.Log;

import beauty.BeautySession;

import com.tencent.xmagic.XmagicApi;

public final class o_2 implements XmagicApi.OnXmagicPropertyErrorListener {
    public final Object target;
    public final int kind;

    /**
     * target is cast to BeautySession only inside kind 12, so a target of the wrong type fails
     * with ClassCastException at the first error callback, not here.
     */
    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onXmagicPropertyError(String errorMsg, int code) {
        switch (kind) {
            case 12:
                // The error is only logged as a warning with code, session id and message; it is
                // neither rethrown nor passed on.
                Log.w("TencentBeauty", "Xmagic property error " + code + " in session "
                        + ((BeautySession) target).sessionId + ": " + errorMsg);
                return;
            default:
                throw new IllegalStateException("o_2 kind " + kind);
        }
    }
}
