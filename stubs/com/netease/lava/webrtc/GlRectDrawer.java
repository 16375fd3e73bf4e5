// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.GlRectDrawer.
package com.netease.lava.webrtc;

/** Draws a frame as a full-viewport rectangle. */
public class GlRectDrawer implements RendererCommon.GlDrawer {
}
