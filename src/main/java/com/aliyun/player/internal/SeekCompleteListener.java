/*
 * Tells the player's seek-status listener that a seek ended, always passing false.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener{
    public final PlayerCore player;

    public SeekCompleteListener(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        if (player.seekStatusListener != null) {
            this.player.seekStatusListener.onSeekEnd(false);
        }
    }
}
