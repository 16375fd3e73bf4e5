// Stand-in for AliyunPlayer's com.aliyun.player.ApasaraExternalPlayer (its status values and listener types).
package com.aliyun.player;

import com.aliyun.player.nativeclass.MediaInfo;

/**
 * Holds only the status enum and listener types, without the SDK's abstract player methods.
 */
public abstract class ApasaraExternalPlayer {
    /** Ordered: the values from PLAYER_PREPARED to PLAYER_STOPPED are the states with a position. */
    public enum PlayerStatus {
        PLAYER_IDLE(0), PLAYER_INITIALZED(1), PLAYER_PREPARING(3), PLAYER_PREPARED(4), PLAYER_PLAYING(5),
        PLAYER_PAUSED(6), PLAYER_STOPPED(7), PLAYER_COMPLETION(8), PLAYER_ERROR(99);

        private final int value;

        PlayerStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(int code, String msg);
    }

    public interface OnLoadStatusListener {
        void onLoadingStart();

        void onLoadingEnd();
    }

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender();
    }

    public interface OnAutoPlayStartListener {
        void onAutoPlayStart();
    }

    public interface OnStreamInfoGetListener {
        void OnStreamInfoGet(MediaInfo mediaInfo);
    }

    public interface OnSeekStatusListener {
        void onSeekEnd(boolean inCache);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    public interface OnBufferPositionUpdateListener {
        void onBufferPositionUpdate(long position);
    }

    public interface OnPositionUpdateListener {
        void onPositionUpdate(long position);
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }
}
