// Stand-in for NERtc lite's capturer observer (the step R8 made static).
package com.netease.yunxin.lite.video;

import com.netease.lava.webrtc.VideoFrame;

public class LiteNativeCapturerObserver {
    /** Hands one captured frame to the native engine; the stand-in has no native engine. */
    public static void deliverFrame(LiteNativeCapturerObserver observer, VideoFrame frame) {
    }

    /** The SDK's body of this step is private to it; the stand-in records the last value it was given. */
    public volatile Integer lastValue;

    public static void d(LiteNativeCapturerObserver observer, int value) {
        observer.lastValue = value;
    }
}
