// Stand-in for AliyunPlayer's com.aliyun.player.IPlayer.
package com.aliyun.player;

/**
 * No player methods here, unlike the SDK's.
 */
public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    enum MirrorMode {
        MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL
    }

    enum RotateMode {
        ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    enum ScaleMode {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL
    }

    enum SeekMode {
        Accurate, Inaccurate
    }
}
