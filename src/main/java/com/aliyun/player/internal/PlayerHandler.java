/*
 * Handles progress ticks, messages with what 1000, on the given looper. While the player status
 * lies between PREPARED and STOPPED by enum value, it reports the buffer and playing positions to
 * any set listeners, then calls updateProgress.
 */
package com.aliyun.player.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aliyun.player.ApasaraExternalPlayer;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class PlayerHandler extends Handler {

    /**
     * Monitoring hook used by the pre and post run calls that bracket handleMessage.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final PlayerCore player;

    public PlayerHandler(PlayerCore player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (msg.what == 1000) {
            if(player.playerStatus.getValue() >= ApasaraExternalPlayer.PlayerStatus.PLAYER_PREPARED.getValue() &&
                    player.playerStatus.getValue() <= ApasaraExternalPlayer.PlayerStatus.PLAYER_STOPPED.getValue()){
                if (player.bufferPositionListener != null) {
                    player.bufferPositionListener.onBufferPositionUpdate(player.getBufferPosition());
                }
                if (player.positionListener != null) {
                    player.positionListener.onPositionUpdate(player.getPlayingPosition());
                }
            }
            // Called for every 1000 message whatever the status, so it runs even when the position
            // reports above are skipped.
            player.updateProgress();
        }
        super.handleMessage(msg);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
