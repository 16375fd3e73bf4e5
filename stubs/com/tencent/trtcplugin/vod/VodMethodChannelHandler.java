// Stand-in for the TRTC Flutter plugin's VodMethodChannelHandler (R8 lambda accessor g(handler, value) called by the app's merged FilterCallTask).
package com.tencent.trtcplugin.vod;

public class VodMethodChannelHandler {
    /** The plugin's body of this step is private to it; the stand-in records the last value it was given. */
    public volatile Integer lastValue;

    public static void g(VodMethodChannelHandler handler, int value) {
        handler.lastValue = value;
    }
}
