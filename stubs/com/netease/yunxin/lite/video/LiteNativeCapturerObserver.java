// Stand-in for NERtc lite's capturer observer (the step R8 made static).
package com.netease.yunxin.lite.video;

import com.netease.lava.webrtc.VideoFrame;

public class LiteNativeCapturerObserver {
    /** Hands one captured frame to the native engine; the stand-in has no native engine. */
    public static void deliverFrame(LiteNativeCapturerObserver observer, VideoFrame frame) {
    }
}
