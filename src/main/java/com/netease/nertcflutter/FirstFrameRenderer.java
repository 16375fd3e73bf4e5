/*
 * Extends the EGL renderer so that each incoming frame updates first-frame and resolution state
 * before it is drawn. setupRenderer is called on the main thread; it stores the listener, resets
 * that state under the lock and initialises EGL. onFrame, under the same lock, sends one
 * onFirstFrameRendered event through the listener's delegate. When the rotated size or rotation
 * changes, it notifies the listener and resizes the SurfaceTexture buffer, then passes the frame
 * to the base renderer. surfaceTexture must be assigned before the first frame whose size differs.
 */
package com.netease.nertcflutter;

import android.graphics.SurfaceTexture;

import app.adapter.ClientAdapter;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglRenderer;
import com.netease.lava.webrtc.GlRectDrawer;
import com.netease.lava.webrtc.ThreadUtils;
import com.netease.lava.webrtc.VideoFrame;

import java.util.HashMap;

public final class FirstFrameRenderer extends EglRenderer {


    public ClientAdapter listener;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public boolean firstFrameReported;
    public SurfaceTexture surfaceTexture;

    public FirstFrameRenderer(String instanceName) {
        super(instanceName);
    }


    /**
     * Guards the first-frame flag and the last size and rotation, which onFrame updates and
     * setupRenderer resets.
     */
    public final Object lock = new Object();

    @Override
    public final void onFrame(VideoFrame frame) {

        synchronized (lock) {
            if (!firstFrameReported) {
                firstFrameReported = true;
                ClientAdapter currentListener = this.listener;
                if (null != currentListener) {
                    // Report the first rendered frame to the Flutter side once
                    b_2 renderer = (b_2) currentListener.delegate;
                    if (renderer.d != null) {
                        HashMap<String, Object> event = new HashMap<>();
                        event.put("id", renderer.b);
                        event.put("event", "onFirstFrameRendered");
                        renderer.d.success(event);
                    }
                }
            }

            // Example: a 640x480 buffer at rotation 90 has rotated size 480x640. The listener
            // receives the unrotated 640, 480 and 90, while the SurfaceTexture is sized 480x640.
            if (frameWidth != frame.getRotatedWidth()
                    || frameHeight != frame.getRotatedHeight()
                    || frameRotation != frame.getRotation())
            {
                if (null != this.listener) {
                    this.listener.notifyFrameResolutionChanged(
                            frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
                }
                frameWidth = frame.getRotatedWidth();
                frameHeight = frame.getRotatedHeight();
                surfaceTexture.setDefaultBufferSize(frameWidth, frameHeight);
                frameRotation = frame.getRotation();

            }
        }
        // Drawing happens outside the lock, so the lock covers only the bookkeeping.
        super.onFrame(frame);
    }


    public final void setupRenderer(EglBase.Context context, ClientAdapter listener) {
        ThreadUtils.checkIsOnMainThread();
        this.listener = listener;
        synchronized (lock) {
            // The reset makes the next frame count as the first one. It also makes that frame
            // trigger a resolution notification unless its size and rotation are all zero.
            this.firstFrameReported = false;
            this.frameWidth = 0;
            this.frameHeight = 0;
            this.frameRotation = 0;
        }

        super.init(context, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }
}
