/*
 * Forwards MediaPlayer completion to the player's completion listener, if set, and then marks the
 * player as completed.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;

import com.aliyun.player.ApasaraExternalPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener{
    public final PlayerCore player;

    public CompletionListener(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        if (player.completionListener != null) {
            this.player.completionListener.onCompletion();
        }
        // The status changes only after the listener has run.
        player.setPlayerStatus(ApasaraExternalPlayer.PlayerStatus.PLAYER_COMPLETION, true);
    }
}
