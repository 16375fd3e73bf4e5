// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.ThreadUtils.
package com.netease.lava.webrtc;

import android.os.Looper;

public class ThreadUtils {
    /** Throws unless the caller runs on the main looper's thread. */
    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }
}
