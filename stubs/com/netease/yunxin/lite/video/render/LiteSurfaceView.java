// Stand-in for NERtc lite's com.netease.yunxin.lite.video.render.LiteSurfaceView (the init lambda R8 made static).
package com.netease.yunxin.lite.video.render;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.yunxin.lite.video.watermark.LiteCanvasWatermarkConfig;

public class LiteSurfaceView {
    public EglBase.Context sharedContext;
    public RendererCommon.RendererEvents rendererEvents;
    public LiteCanvasWatermarkConfig watermark;

    /** Init on the render thread: keeps the shared context and the event sink. */
    public static void c(LiteSurfaceView view, EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        view.sharedContext = sharedContext;
        view.rendererEvents = events;
    }

    /** Releases the renderer: drops the shared context and the event sink. */
    public void release() {
        sharedContext = null;
        rendererEvents = null;
    }

    /** Keeps the watermark drawn over later frames. */
    public static void applyWatermark(LiteSurfaceView view, LiteCanvasWatermarkConfig config) {
        view.watermark = config;
    }
}
