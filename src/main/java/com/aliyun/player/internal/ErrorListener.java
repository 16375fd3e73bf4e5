/*
 * Reports MediaPlayer errors to the player's error listener as ERROR_UNKNOWN, with the native what
 * and extra values joined into the message, then moves the player to the error state.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;

import com.aliyun.player.ApasaraExternalPlayer;
import com.aliyun.player.bean.ErrorCode;

public final class ErrorListener implements MediaPlayer.OnErrorListener{
    public final PlayerCore player;

    public ErrorListener(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        if (player.errorListener != null) {
            this.player.errorListener.onError(ErrorCode.ERROR_UNKNOWN.getValue(), "what=" + what + ", extra=" + extra);
        }
        player.setPlayerStatus(ApasaraExternalPlayer.PlayerStatus.PLAYER_ERROR, true);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
