// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.RendererCommon.
package com.netease.lava.webrtc;

public class RendererCommon {
    /** Render events of a video view. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int width, int height, int rotation);
    }
}
