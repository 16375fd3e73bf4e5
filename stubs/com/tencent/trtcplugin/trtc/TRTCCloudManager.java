// Stand-in for the TRTC Flutter plugin's TRTCCloudManager (R8 lambda accessor b(manager, value) called by the app's merged FilterCallTask).
package com.tencent.trtcplugin.trtc;

public class TRTCCloudManager {
    /** The plugin's body of this step is private to it; the stand-in records the last value it was given. */
    public volatile Integer lastValue;

    public static void b(TRTCCloudManager manager, int value) {
        manager.lastValue = value;
    }
}
