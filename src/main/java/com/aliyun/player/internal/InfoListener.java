/*
 * Turns three MediaPlayer info codes into player callbacks: buffering start and end become loading
 * start and end, and video rendering start becomes the first-frame event.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final PlayerCore player;

    public InfoListener(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Any other info code is ignored.
        if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (player.loadStatusListener != null) {
                this.player.loadStatusListener.onLoadingEnd();
            }
        } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (player.loadStatusListener != null) {
                this.player.loadStatusListener.onLoadingStart();
            }
        } else if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (player.firstFrameRenderListener != null) {
                this.player.firstFrameRenderListener.onFirstFrameRender();
            }
        }

        // Returns false for every code, including the three it forwards.
        return false;
    }
}
