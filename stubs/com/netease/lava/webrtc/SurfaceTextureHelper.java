// Stand-in for NERtc's webrtc SurfaceTextureHelper (R8 lambda accessor b(helper, value) called by the app's merged FilterCallTask).
package com.netease.lava.webrtc;

public class SurfaceTextureHelper {
    /** The SDK's body of this step is private to it; the stand-in records the last value it was given. */
    public volatile Integer lastValue;

    public static void b(SurfaceTextureHelper helper, int value) {
        helper.lastValue = value;
    }
}
