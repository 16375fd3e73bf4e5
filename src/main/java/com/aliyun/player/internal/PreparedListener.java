/*
 * Runs once MediaPlayer finishes preparing. It caches the track list. If a stream-info listener is
 * set and tracks exist, it converts each track by its index into a MediaInfo with the duration and
 * passes it on. Then it either starts playback when autoPlay is set or reports readiness. Any seek
 * requested before preparation is applied at the end.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;

import com.aliyun.player.ApasaraExternalPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

public final class PreparedListener implements MediaPlayer.OnPreparedListener{
    public final PlayerCore player;

    public PreparedListener(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Track info is cached even without a stream-info listener.
        player.trackInfos = this.player.mediaPlayer.getTrackInfo();
        if (player.streamInfoListener != null) {
            if( this.player.trackInfos != null ) {
                MediaInfo aliMediaInfo = new MediaInfo();
                TrackInfo[] aliTrackInfos = new TrackInfo[player.trackInfos.length];
                for (int i = 0; i < this.player.trackInfos.length; i++) {
                    aliTrackInfos[i] = PlayerCore.buildTrackInfo(this.player.trackInfos[i], i);
                }
                aliMediaInfo.setTrackInfos(aliTrackInfos);
                // Duration is narrowed to int for MediaInfo.
                aliMediaInfo.setDuration((int) player.getDuration());
                this.player.streamInfoListener.OnStreamInfoGet(aliMediaInfo);
            }
        }
        // With autoPlay, the prepared listener is not called; status is set with false and start
        // follows at once.
        if (this.player.autoPlay) {
            if (player.autoPlayStartListener != null) {
                this.player.autoPlayStartListener.onAutoPlayStart();
            }
            this.player.setPlayerStatus(ApasaraExternalPlayer.PlayerStatus.PLAYER_PREPARED, false);
            this.player.start();
        } else {
            this.player.setPlayerStatus(ApasaraExternalPlayer.PlayerStatus.PLAYER_PREPARED, true);
            if (this.player.preparedListener != null) {
                this.player.preparedListener.onPrepared();
            }

        }
        // A negative pendingSeekPosition means no seek is waiting; after the seek it is reset to
        // -1 so it runs only once.
        if (this.player.pendingSeekPosition >= 0) {
            this.player.seekTo(this.player.pendingSeekPosition, this.player.pendingSeekMode);
            this.player.pendingSeekPosition = -1;
        }
    }
}
