// Stand-in for NERtc's callback sink com.netease.lava.nertc.impl.NERtcSinkWrapper (its camera-area event bodies).
package com.netease.lava.nertc.impl;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

/** The SDK reports a camera area as four ints (left, top, right, bottom); the app's callback gets it as a Rect. */
public final class NERtcSinkWrapper {
    private NERtcSinkWrapper() {
    }

    public static void U(NERtcCallbackEx callback, int left, int top, int right, int bottom) {
        callback.onCameraFocusChanged(new Rect(left, top, right, bottom));
    }

    public static void q0(NERtcCallbackEx callback, int left, int top, int right, int bottom) {
        callback.onCameraExposureChanged(new Rect(left, top, right, bottom));
    }
}
