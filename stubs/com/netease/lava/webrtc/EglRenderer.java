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

    public EglRenderer(String name) {
        this.name = name;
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
