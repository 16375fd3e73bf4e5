/*
 * Accepts MediaPlayer timed-text callbacks and discards them; it keeps no player reference.
 */
package com.aliyun.player.internal;

import android.media.MediaPlayer;
import android.media.TimedText;

public final class TimedTextListener implements MediaPlayer.OnTimedTextListener{
    @Override
    public final void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {    }
}
