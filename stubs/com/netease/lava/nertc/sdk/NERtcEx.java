// Stand-in for NERtc's com.netease.lava.nertc.sdk.NERtcEx (the engine singleton).
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NERtcEx {
    private static final NERtcEx INSTANCE = new NERtcEx();

    private NERtcVideoCallback videoCallback;
    private boolean videoCallbackTexture;

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    /** Installs (or with null removes) the local video frame hook; returns 0 on success. */
    public synchronized int setVideoCallback(NERtcVideoCallback callback, boolean textureFrame) {
        this.videoCallback = callback;
        this.videoCallbackTexture = callback != null && textureFrame;
        return 0;
    }

    public synchronized NERtcVideoCallback getVideoCallback() {
        return videoCallback;
    }

    /** The engine's capture thread, on which the video callback gets each local frame. */
    private final ExecutorService captureThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "NERtc-capture");
        thread.setDaemon(true);
        return thread;
    });
    private int nextTexture = 1;

    /**
     * As the engine does in a call: count captured RGB texture frames go to the video callback on
     * the capture thread. Answers each {as captured, as the callback left it} pair; null without a
     * texture-frame callback.
     */
    public List<NERtcVideoFrame[]> captureLocalFrames(int count, int width, int height) throws Exception {
        NERtcVideoCallback callback;
        synchronized (this) {
            callback = videoCallbackTexture ? videoCallback : null;
        }
        if (callback == null) {
            return null;
        }
        return captureThread.submit(() -> {
            List<NERtcVideoFrame[]> frames = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                NERtcVideoFrame[] pair = {new NERtcVideoFrame(), new NERtcVideoFrame()};
                int texture = nextTexture++;
                for (NERtcVideoFrame frame : pair) {
                    frame.textureId = texture;
                    frame.width = width;
                    frame.height = height;
                    frame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
                    frame.timeStamp = android.os.SystemClock.elapsedRealtime();
                }
                callback.onVideoCallback(pair[1]);
                frames.add(pair);
            }
            return frames;
        }).get();
    }

    private int playbackSignalVolume = 100;

    /** Playback volume of all remote audio, 0 (silent) to 400; returns 0, or -2 for a value out of range. */
    public synchronized int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        playbackSignalVolume = volume;
        return 0;
    }

    public synchronized int getPlaybackSignalVolume() {
        return playbackSignalVolume;
    }

    /** Error codes of the engine: an invalid parameter, and a call made outside a channel. */
    public static final int ERR_INVALID_PARAM = 30003;
    public static final int ERR_INVALID_STATE = 30005;

    /**
     * Asks the channel's AI service to generate for the user; the result comes to the callback, which
     * the engine wraps in NERtcLLMCallbackWrapper (logged, then delivered on the UI thread). This
     * stand-in never joins a channel, so the lite engine answers an accepted request as out of state.
     */
    public synchronized int requestLLM(long dstUid, com.netease.lava.nertc.sdk.ai.NERtcLLMRequestParams params,
            com.netease.lava.nertc.sdk.ai.NERtcLLMRequestCallback callback) {
        if (params == null || params.taskId == null || params.taskId.isEmpty()) {
            return ERR_INVALID_PARAM;
        }
        com.netease.yunxin.lite.model.LiteSDKLLMRequestCallback lite =
                new com.netease.lava.nertc.impl.ai.NERtcLLMCallbackWrapper(callback);
        lite.onLLMRequestResult(params.taskId, ERR_INVALID_STATE, "requestLLM to " + dstUid + " failed: not in a channel");
        return 0;
    }
}
