// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.RendererCommon.
package com.netease.lava.webrtc;

public class RendererCommon {
    /** Draws a frame's texture or buffer on the current EGL surface. */
    public interface GlDrawer {
    }

    /** Render events of a video view. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int width, int height, int rotation);
    }
}
