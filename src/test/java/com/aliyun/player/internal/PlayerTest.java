/*
 * Covers the player two ways. One test drives the plugin through DartDriver from createAliPlayer
 * to completion and checks the order of the JSON events it emits. The other tests build a
 * PlayerCore on a Robolectric activity, set its listener fields, and idle the main looper to check
 * errors, autoplay with an early seek, position ticks and buffering. setUp clears the plugin's
 * static channel cache before every test.
 */
package com.aliyun.player.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.fplayer.flutter_aliplayer.a_2;
import com.aliyun.player.ApasaraExternalPlayer.PlayerStatus;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.valvovex.wanqia.DartDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The player core's device events reach its listeners through the in-tree MediaPlayer listeners. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String CHANNEL = "flutter_aliplayer";

    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Before
    public void setUp() {
        // The plugin's channel cache is static: a channel cached by an earlier test still sends to that test's engine.
        a_2.a.b.clear();
    }

    @Test
    public void aSourcePlaysFromTheDartSideToCompletion() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.listen("flutter_aliplayer_event");
        driver.call(CHANNEL, "createAliPlayer", args("playerId", "p1"));
        // The duration of 300 sets where playback ends; the checks below expect a final position
        // of 300.
        driver.call(CHANNEL, "setUrl", args("playerId", "p1", "url", "https://example.com/v.mp4", "duration", 300));
        driver.call(CHANNEL, "prepare", args("playerId", "p1"));
        // Idling lets preparation finish before the size and play calls arrive.
        driver.idle(10);
        driver.call(CHANNEL, "setVideoSize", args("playerId", "p1", "width", 64, "height", 36));
        driver.call(CHANNEL, "play", args("playerId", "p1"));
        // The seek lands mid-source, at 150, so onSeekComplete comes before onCompletion.
        driver.call(CHANNEL, "seekTo", args("playerId", "p1", "position", 150, "accurate", true));
        driver.idle(500);

        String all = String.join("\n", driver.received);
        // onPrepared is matched with escaped quotes, so it appears as JSON nested inside another
        // string, unlike the other events.
        int prepared = all.indexOf("\\\"method\\\":\\\"onPrepared\\\",\\\"playerId\\\":\\\"p1\\\"");
        int size = all.indexOf("\"method\":\"onVideoSizeChanged\",\"width\":64,\"playerId\":\"p1\",\"height\":36");
        int firstFrame = all.indexOf("\"method\":\"onRenderingStart\"");
        int seekEnd = all.indexOf("\"method\":\"onSeekComplete\"");
        int completion = all.indexOf("\"method\":\"onCompletion\"");
        // The chain proves both order and presence: prepared must be at least 0, and each later
        // event must come after the one before it.
        assertTrue(all, prepared >= 0 && prepared < size && size < firstFrame && firstFrame < seekEnd && seekEnd < completion);
        // The last position reported is the end of the 300 ms source.
        assertTrue(all, all.contains("\"method\":\"onCurrentPositionUpdate\",\"position\":300"));
        assertTrue(all, all.contains("\"method\":\"onStateChanged\",\"newState\":8"));
    }

    /**
     * Builds a PlayerCore inside a FrameLayout set as the activity's content, then idles so
     * anything posted during construction runs.
     */
    private static PlayerCore player() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        PlayerCore player = new PlayerCore(activity, container, true);
        ShadowLooper.idleMainLooper();
        return player;
    }

    @Test
    public void aMissingFileFailsAsAnUnknownErrorWithWhatAndExtra() {
        PlayerCore player = player();
        List<String> errors = new ArrayList<>();
        // Listeners are plain fields and must be set before prepare to see its callbacks.
        player.errorListener = (code, msg) -> errors.add(code + " " + msg);
        player.preparedListener = () -> errors.add("prepared");
        player.setDataSource("file:///no/such/clip.mp4", 1000);
        player.prepare();
        ShadowLooper.idleMainLooper();
        // The failure is reported as ERROR_UNKNOWN with the what and extra values in the message,
        // and prepared is never reported.
        assertEquals(List.of(ErrorCode.ERROR_UNKNOWN.getValue() + " what=1, extra=-1004"), errors);
        assertEquals(PlayerStatus.PLAYER_ERROR, player.playerStatus);
    }

    @Test
    public void autoPlayStartsWithoutPreparedAndAppliesASeekAskedBeforePreparation() {
        PlayerCore player = player();
        List<String> seen = new ArrayList<>();
        player.preparedListener = () -> seen.add("prepared");
        player.autoPlayStartListener = () -> seen.add("autoPlayStart");
        player.seekStatusListener = inCache -> seen.add("seekEnd " + inCache);
        player.autoPlay = true;
        player.setDataSource("https://example.com/v.mp4", 10_000);
        // A seek asked for before preparation is only stored as the pending position.
        player.seekTo(4000, IPlayer.SeekMode.Accurate);
        assertEquals(4000, player.pendingSeekPosition);
        player.prepare();
        ShadowLooper.idleMainLooper();
        // With autoPlay on, autoPlayStart replaces prepared. The stored seek then runs and reports
        // it was not in cache.
        assertEquals(List.of("autoPlayStart", "seekEnd false"), seen);
        assertEquals(PlayerStatus.PLAYER_PLAYING, player.playerStatus);
        // The pending position goes back to -1 once applied, and the playing position is 4000.
        assertEquals(-1, player.pendingSeekPosition);
        assertEquals(4000, player.getPlayingPosition());
    }

    @Test
    public void ticksReportPositionsOnlyFromPreparedToStopped() {
        PlayerCore player = player();
        List<Long> positions = new ArrayList<>();
        player.positionListener = positions::add;
        player.setDataSource("https://example.com/v.mp4", 200);
        player.prepare();
        ShadowLooper.idleMainLooper();
        player.start();
        // One second of looper time is enough for the 200 ms source to finish.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(PlayerStatus.PLAYER_COMPLETION, player.playerStatus);
        int reported = positions.size();
        // The last reported position equals the 200 duration.
        assertTrue(positions.toString(), reported > 0 && positions.get(reported - 1) == 200L);
        // After completion a tick still runs but reports nothing.
        player.handler.sendEmptyMessage(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(reported, positions.size());
        assertFalse(player.handler.hasMessages(1000));
    }

    @Test
    public void bufferingPercentIsAShareOfTheDuration() {
        PlayerCore player = player();
        player.setDataSource("https://example.com/v.mp4", 200_000);
        // Buffer position is the percent share of the duration: 40% of 200_000 is 80_000.
        new BufferingUpdateListener(player).onBufferingUpdate(null, 40);
        assertEquals(80_000, player.getBufferPosition());
    }
}
