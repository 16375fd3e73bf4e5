// Stand-in for the NIM SDK's UI-handler holder.
package com.netease.nimlib.config.center;

import android.content.Context;
import android.os.Handler;

public final class ConfigCenter {
    private ConfigCenter() {
    }

    /** The handler of the context's main looper. */
    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
