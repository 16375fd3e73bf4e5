// Stand-in for the NIM SDK's high-availability callback helper (the lambda R8 made static).
package com.netease.nimlib.highavailable;

import com.netease.nim.highavailable.HighAvailableVoidCallback;

public final class HighAvailableCallbacks {
    private HighAvailableCallbacks() {
    }

    /** Calls the callback back (on the thread that runs this step). */
    public static void invokeCallback(HighAvailableVoidCallback callback) {
        callback.onCallback();
    }
}
