// Stand-in for TRTC's com.tencent.trtc.TRTCCloud: one shared instance holding the local video process listener.
package com.tencent.trtc;

import android.content.Context;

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
