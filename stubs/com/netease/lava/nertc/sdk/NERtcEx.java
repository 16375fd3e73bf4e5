// Stand-in for NERtc's com.netease.lava.nertc.sdk.NERtcEx (the engine singleton).
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;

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
