// Stand-in for NERtc's lite engine helper com.netease.yunxin.lite.util.ThreadUtils.
package com.netease.yunxin.lite.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /** Runs in place on the UI thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
