/*
 * Turns MediaPlayer buffering percentages into an absolute buffered position on the player.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener{
    public final PlayerCore player;

    public BufferingUpdateListener(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // Percent is scaled against duration: duration 90000 at 40 gives 36000.
        this.player.bufferPosition = (long) (player.getDuration() * i / 100.0F);
    }
}
