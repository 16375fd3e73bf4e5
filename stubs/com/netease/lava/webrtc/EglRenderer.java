// Stand-in for NERtc's WebRTC fork com.netease.lava.webrtc.EglRenderer (the lambda bodies R8 made static).
package com.netease.lava.webrtc;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public final String name;
    protected final ArrayList<FrameListener> frameListeners = new ArrayList<>();
    protected EglBase.Context sharedContext;
    protected int[] configAttributes;

    protected RendererCommon.GlDrawer drawer;
    /** Frames drawn since init; a frame that comes before init is dropped. */
    public int framesRendered;

    public EglRenderer(String name) {
        this.name = name;
    }

    /** Takes the drawer and sets up EGL on the render thread (this stand-in has none: it runs in place). */
    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.drawer = drawer;
        new app.callbacks.DispatchTask(this, sharedContext, configAttributes, 15).run();
    }

    /** Draws the frame with the drawer once init has run. */
    public void onFrame(VideoFrame frame) {
        if (drawer != null && configAttributes != null) {
            framesRendered++;
        }
    }

    /** Render-thread part of removeFrameListener: drops the listener, then releases the waiter. */
    public static void h(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        synchronized (renderer.frameListeners) {
            renderer.frameListeners.remove(listener);
        }
        latch.countDown();
    }

    /** Render-thread part of init: records the shared EGL context and its config. */
    public static void c(EglRenderer renderer, EglBase.Context sharedContext, int[] configAttributes) {
        renderer.sharedContext = sharedContext;
        renderer.configAttributes = configAttributes;
    }

    /** Receives a bitmap of a rendered frame. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
