/*
 * Exercises the beauty media channel end to end: a DartDriver launches the app, replies from the
 * Dart side create, set up and resume a BeautySession, and channel calls connect that session to
 * the TRTC or NERtc frame callbacks. The tests then feed frames through the SDK listeners and
 * check the session's effect engine, its orientation and the texture passthrough. They also cover
 * the prepare-then-await release of the engine, rejection of a blank session id or a second active
 * connection, and a failing frame that is returned untouched and reported to Dart once.
 */
package app.norriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import beauty.BeautyParameterMessage;
import beauty.BeautySession;
import beauty.BeautySettings;
import beauty.TencentBeautyPlugin;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.xmagic.bean.TEImageOrientation;
import com.valvovex.wanqia.DartDriver;
import com.valvovex.wanqia.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The call beauty channel wanqia/foundation_beauty_media and the frames of TRTC and NERtc calls. */
@RunWith(RobolectricTestRunner.class)
public class BeautyMediaTest {
    static final String CHANNEL = "wanqia/foundation_beauty_media";
    static final String HOST_API = "dev.flutter.pigeon.cp_tencent_beauty_adapter.TencentBeautyHostApi.";

    /**
     * A fresh driver per test, launched in launch(); the tests read its top activity and its
     * received log.
     */
    DartDriver driver;

    @Before
    public void launch() {
        // The line callback ignores each line the driver produces.
        driver = new DartDriver(line -> { });
        driver.launch();
    }

    /**
     * Builds an insertion-ordered map from alternating keys and values, e.g. args("a", 1, "b", 2)
     * gives {a=1, b=2}; an odd argument count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A beauty session as Dart makes one: created, set up with beauty enabled and resumed. */
    BeautySession session(String id) {
        beauty.TencentBeautyPluginTest.reply(driver, "createSession", id);
        // Beauty enabled with smoothing 0.4 and ruddy 0.1; the 0.4 shows up as 40 on the engine's
        // smooth.smooth2 effect in the TRTC test.
        beauty.TencentBeautyPluginTest.reply(driver, "applySettings", id, new BeautySettings(true,
                Arrays.asList(new BeautyParameterMessage("smoothing", 0.4), new BeautyParameterMessage("ruddy", 0.1)),
                Collections.emptyList()));
        beauty.TencentBeautyPluginTest.reply(driver, "resume", id);
        MainActivity activity = (MainActivity) driver.top;
        // The session is read from the plugin instance registered on the running activity's
        // engine, keyed by the id used above.
        return ((TencentBeautyPlugin) activity.getFlutterEngine().getPlugins().get(TencentBeautyPlugin.class))
                .sessionManager.sessions.get(id);
    }

    /**
     * A 640x360 2D-texture frame; rotation here is an index, and 1 comes out as ROTATION_90 in the
     * TRTC test.
     */
    static TRTCCloudDef.TRTCVideoFrame frame(int textureId, int rotation) {
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
        frame.texture = new TRTCCloudDef.TRTCTexture();
        frame.texture.textureId = textureId;
        frame.width = 640;
        frame.height = 360;
        frame.rotation = rotation;
        return frame;
    }

    @Test
    public void trtcFramesGoThroughTheBeautySession() {
        BeautySession session = session("trtc-1");
        // Enabling answers 0 and installs a frame listener on the shared TRTCCloud of the top
        // activity.
        assertEquals(0, driver.call(CHANNEL, "setTencentEnabled", args("sessionId", "trtc-1", "enabled", true)));
        TRTCCloudListener.TRTCVideoFrameListener listener = TRTCCloud.sharedInstance(driver.top).videoFrameListener;
        assertNotNull(listener);

        // The SDK's GL thread: context, then a frame.
        listener.onGLContextCreated();
        TRTCCloudDef.TRTCVideoFrame dst = frame(0, 0);
        // Answers 0; the output frame takes the input's texture id 11 and width 640.
        assertEquals(0, listener.onProcessVideoFrame(frame(11, 1), dst));
        // The session's engine was made for the frame, took the settings and the rotation.
        assertNotNull(session.xmagicApi);
        assertEquals(40, session.xmagicApi.effects.get("smooth.smooth2")[0]);
        assertSame(TEImageOrientation.ROTATION_90, session.xmagicApi.orientation);
        assertEquals(11, dst.texture.textureId);
        assertEquals(640, dst.width);

        // prepare mutes and starts the release; the next GL callback closes the context on its thread.
        assertNull(driver.call(CHANNEL, "prepareTencentRelease", args("sessionId", "trtc-1")));
        listener.onProcessVideoFrame(frame(12, 0), frame(0, 0));
        assertTrue(session.xmagicApi == null);
        // After the GL-thread close, awaitTencentRelease answers null.
        assertNull(driver.call(CHANNEL, "awaitTencentRelease", args("sessionId", "trtc-1")));
        assertEquals(0, driver.call(CHANNEL, "setTencentEnabled", args("sessionId", "trtc-1", "enabled", false)));
        // disposeSession replies with a single null and leaves the session marked released.
        assertEquals(Collections.singletonList(null), beauty.TencentBeautyPluginTest.send(driver, "disposeSession", "trtc-1"));
        assertTrue(session.released);
    }

    @Test
    public void nertcFramesGoThroughTheBeautySession() {
        BeautySession session = session("nertc-1");
        // Enabling installs a video callback on the NERtcEx singleton, which returns true for the
        // texture frame below.
        assertEquals(0, driver.call(CHANNEL, "setEnabled", args("enabled", true, "sessionId", "nertc-1")));
        NERtcVideoFrame frame = new NERtcVideoFrame();
        frame.textureId = 21;
        frame.width = 320;
        frame.height = 240;
        // NERtc gives rotation in degrees: 270 comes out as ROTATION_270, unlike the TRTC index.
        frame.rotation = 270;
        frame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
        assertTrue(NERtcEx.getInstance().getVideoCallback().onVideoCallback(frame));
        assertEquals(21, frame.textureId);
        assertNotNull(session.xmagicApi);
        assertSame(TEImageOrientation.ROTATION_270, session.xmagicApi.orientation);

        // Disabling takes no sessionId and removes the callback, so getVideoCallback returns null.
        assertEquals(0, driver.call(CHANNEL, "setEnabled", args("enabled", false)));
        assertNull(NERtcEx.getInstance().getVideoCallback());
    }

    @Test
    public void theSessionIdIsRequired() {
        // A whitespace-only id counts as missing and comes back as a FlutterException with code
        // invalid_session.
        Object answer = driver.call(CHANNEL, "setTencentEnabled", args("sessionId", " ", "enabled", true));
        assertEquals("invalid_session", ((io.flutter.plugin.common.FlutterException) answer).code);
        // A second connection while one is active is refused.
        assertEquals(0, driver.call(CHANNEL, "setTencentEnabled", args("sessionId", "twice-1", "enabled", true)));
        answer = driver.call(CHANNEL, "setTencentEnabled", args("sessionId", "twice-2", "enabled", true));
        assertEquals("beauty_connection_failed", ((io.flutter.plugin.common.FlutterException) answer).code);
        // Disables twice-1 so no connection stays active at the end of the test.
        assertEquals(0, driver.call(CHANNEL, "setTencentEnabled", args("sessionId", "twice-1", "enabled", false)));
    }

    @Test
    public void aFailingFramePassesThroughAndIsReportedOnce() throws Exception {
        BeautySession session = session("fail-1");
        driver.call(CHANNEL, "setTencentEnabled", args("sessionId", "fail-1", "enabled", true));
        TRTCCloudListener.TRTCVideoFrameListener listener = TRTCCloud.sharedInstance(driver.top).videoFrameListener;
        listener.onGLContextCreated();
        // Processed on the test thread, which becomes the session's render thread that later
        // frames are checked against.
        listener.onProcessVideoFrame(frame(31, 0), frame(0, 0));

        // A frame from another thread than the session's render thread fails: it comes back untouched.
        for (int i = 0; i < 2; i++) {
            TRTCCloudDef.TRTCVideoFrame dst = frame(0, 0);
            // Run on a separate thread and joined, so dst is read only after the callback has
            // returned.
            Thread other = new Thread(() -> listener.onProcessVideoFrame(frame(32, 0), dst));
            other.start();
            other.join();
            assertEquals(32, dst.texture.textureId);
            // A failed frame leaves the session paused until Dart resumes it.
            assertFalse(session.resumed);
            beauty.TencentBeautyPluginTest.reply(driver, "resume", "fail-1");
        }
        List<String> failures = new java.util.ArrayList<>();
        // Counts the driver's log lines that call the Dart failure callback.
        for (String line : driver.received) {
            if (line.contains("TencentBeautyFlutterApi.onFrameProcessingFailure")) {
                failures.add(line);
            }
        }
        assertEquals(failures.toString(), 1, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("\"fail-1\""));
        // Destroys the GL context and disables beauty so no connection stays active for the next
        // test.
        listener.onGLContextDestory();
        driver.call(CHANNEL, "setTencentEnabled", args("sessionId", "fail-1", "enabled", false));
    }
}
