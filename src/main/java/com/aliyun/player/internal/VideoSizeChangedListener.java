/*
 * Passes MediaPlayer video size changes to the player's size listener when one is set.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;

public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener{
    public final PlayerCore player;

    public VideoSizeChangedListener(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
        if (player.videoSizeChangedListener != null) {
            // Width and height are passed through unchanged.
            this.player.videoSizeChangedListener.onVideoSizeChanged(i, i1);
        }
    }
}
