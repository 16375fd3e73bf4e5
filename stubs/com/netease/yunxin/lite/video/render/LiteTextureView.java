// Stand-in for NERtc lite's com.netease.yunxin.lite.video.render.LiteTextureView (the init lambda R8 made static).
package com.netease.yunxin.lite.video.render;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.RendererCommon;

public class LiteTextureView {
    public EglBase.Context sharedContext;
    public RendererCommon.RendererEvents rendererEvents;

    /** Init on the render thread: keeps the shared context and the event sink. */
    public static void b(LiteTextureView view, EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        view.sharedContext = sharedContext;
        view.rendererEvents = events;
    }

    /** Releases the renderer: drops the shared context and the event sink. */
    public void release() {
        sharedContext = null;
        rendererEvents = null;
    }
}
