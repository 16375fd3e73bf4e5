// Stand-in for TRTC's com.tencent.trtc.TRTCCloud: one shared instance holding the local video process listener.
package com.tencent.trtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TRTCCloud extends DeprecatedTRTCCloud {
    private static TRTCCloud instance;

    public final Context context;
    public TRTCCloudListener.TRTCVideoFrameListener videoFrameListener;
    public boolean localAudioMuted;

    protected TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Installs (or with null removes) the listener. Only 2D textures are supported here: other
     * pixel formats or buffer types answer -1, like the SDK's "not supported".
     */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        if (listener != null && (pixelFormat != TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D
                || bufferType != TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE)) {
            return -1;
        }
        videoFrameListener = listener;
        return 0;
    }

    /** The engine's GL thread, on which the process listener gets its GL context and frames. */
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "TRTC-GL");
        thread.setDaemon(true);
        return thread;
    });
    /** The listener whose GL context is open, and the texture id of the next captured frame. */
    private TRTCCloudListener.TRTCVideoFrameListener contextListener;
    private int nextTexture = 1;

    /**
     * As the engine does in a call: count captured 2D texture frames go through the process
     * listener on the GL thread, whose GL context is created first (and a replaced listener's
     * destroyed). Answers each {source, destination} pair as the listener left it; null without
     * a listener.
     */
    public List<TRTCCloudDef.TRTCVideoFrame[]> processLocalFrames(int count, int width, int height) throws Exception {
        TRTCCloudListener.TRTCVideoFrameListener listener = videoFrameListener;
        if (listener == null) {
            return null;
        }
        return glThread.submit(() -> {
            if (contextListener != listener) {
                if (contextListener != null) {
                    contextListener.onGLContextDestory();
                }
                contextListener = listener;
                listener.onGLContextCreated();
            }
            List<TRTCCloudDef.TRTCVideoFrame[]> frames = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                TRTCCloudDef.TRTCVideoFrame src = frame(nextTexture++, width, height);
                src.timestamp = android.os.SystemClock.elapsedRealtime();
                TRTCCloudDef.TRTCVideoFrame dst = frame(0, width, height);
                listener.onProcessVideoFrame(src, dst);
                frames.add(new TRTCCloudDef.TRTCVideoFrame[]{src, dst});
            }
            return frames;
        }).get();
    }

    private static TRTCCloudDef.TRTCVideoFrame frame(int textureId, int width, int height) {
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
        frame.texture = new TRTCCloudDef.TRTCTexture();
        frame.texture.textureId = textureId;
        frame.width = width;
        frame.height = height;
        return frame;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    /** Remote users whose audio is muted locally, by user id. */
    public final java.util.Set<String> mutedRemoteAudio = new java.util.HashSet<>();

    /** Mutes or unmutes the playback of one remote user's audio. */
    public synchronized void muteRemoteAudio(String userId, boolean mute) {
        if (userId == null) {
            return;
        }
        if (mute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
    }
}
