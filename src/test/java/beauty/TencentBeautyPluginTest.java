/*
 * Drives the beauty plugin's host API the way the Dart side would. Each test launches the app with
 * DartDriver, encodes its arguments with the plugin's codec, posts them on the binary channel
 * named after the method, and waits for the reply buffer. Successful calls come back as a
 * BeautyOperationReply that reports failure through isSuccess, failureCode and isRetryable. Some
 * tests also reach into the plugin's session manager to read session fields and the effects the
 * engine recorded. Sessions are keyed by an id string, and most tests dispose the ids they create.
 */
package beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.beauty.BeautyTextureFrame;
import app.beauty.SessionRegistry;

import com.tencent.xmagic.XmagicApi;
import com.valvovex.wanqia.DartDriver;
import com.valvovex.wanqia.MainActivity;

import io.flutter.plugin.common.MessageCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The pigeon host API TencentBeautyHostApi of the cp_tencent_beauty_adapter plugin, as Dart calls it. */
@RunWith(RobolectricTestRunner.class)
public class TencentBeautyPluginTest {
    /**
     * The method name is appended to this prefix to form the full channel, e.g. HOST_API +
     * "createSession".
     */
    static final String HOST_API = "dev.flutter.pigeon.cp_tencent_beauty_adapter.TencentBeautyHostApi.";

    DartDriver driver;

    @Before
    public void launch() {
        // The line consumer does nothing, so whatever the driver emits is dropped. A new driver
        // and app launch are made before every test.
        driver = new DartDriver(line -> { });
        driver.launch();
    }

    /** Sends one host API message with the plugin's codec, as the generated Dart code does, and decodes its reply. */
    public static List<?> send(DartDriver driver, String method, Object... args) {
        // The plugin's own codec lets BeautySettings and the message classes be encoded, and lets
        // BeautyOperationReply be decoded from the reply.
        MessageCodec<Object> codec = BeautyHostApi.getCodec();
        // A one-element array lets the reply lambda store the buffer, because a captured local
        // must be effectively final.
        Object[] reply = {null};
        // Positional arguments travel as one list, so args is wrapped in an ArrayList before
        // encoding.
        driver.executor.handleMessageFromDart(HOST_API + method, codec.encodeMessage(new ArrayList<>(Arrays.asList(args))),
                buffer -> reply[0] = buffer);
        // createSession and disposeSession answer from the manager's executor via the main looper.
        for (int i = 0; i < 2000 && reply[0] == null; i++) {
            driver.idle(10);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it; the loop keeps
                // polling.
                Thread.currentThread().interrupt();
            }
        }
        // The decoded envelope is a list. A successful call holds its return value as the single
        // element.
        return (List<?>) codec.decodeMessage((ByteBuffer) reply[0]);
    }

    public static BeautyOperationReply reply(DartDriver driver, String method, Object... args) {
        List<?> reply = send(driver, method, args);
        // Asserting a size of 1 means the call did not come back as an error envelope. The
        // envelope text is the failure message.
        assertEquals(reply.toString(), 1, reply.size());
        return (BeautyOperationReply) reply.get(0);
    }

    /**
     * Finds the plugin registered on the top activity's Flutter engine, which is assumed to be
     * MainActivity, to get its session manager.
     */
    static BeautySessionManager manager(DartDriver driver) {
        MainActivity activity = (MainActivity) driver.top;
        return ((TencentBeautyPlugin) activity.getFlutterEngine().getPlugins().get(TencentBeautyPlugin.class)).sessionManager;
    }

    @Test
    public void sessionLifecycleAnswersDart() {
        // Activation fails here, yet the session calls below still succeed, so these calls do not
        // wait on a successful activation.
        BeautyOperationReply activated = reply(driver, "activate", "app-key", "licence-key", "https://licence.example/te.licence");
        // The licence stand-in refuses every licence.
        assertFalse(activated.isSuccess);
        assertEquals("licenseRejected", activated.failureCode);

        assertTrue(reply(driver, "createSession", "life-1").isSuccess);
        BeautySettings settings = new BeautySettings(true,
                Arrays.asList(new BeautyParameterMessage("smoothing", 0.6), new BeautyParameterMessage("enlargeEyes", 0.3)),
                Collections.emptyList());
        assertTrue(reply(driver, "applySettings", "life-1", settings).isSuccess);
        assertTrue(reply(driver, "pause", "life-1").isSuccess);
        assertTrue(reply(driver, "resume", "life-1").isSuccess);
        // disposeSession returns nothing, so success decodes as a list holding one null.
        assertEquals(Collections.singletonList(null), send(driver, "disposeSession", "life-1"));

        // Once disposed the id is unknown.
        BeautyOperationReply unknown = reply(driver, "resume", "life-1");
        assertFalse(unknown.isSuccess);
        assertEquals("invalidState", unknown.failureCode);
        // Ids that were never created answer the same invalidState as a disposed one.
        assertEquals("invalidState", reply(driver, "pause", "nobody").failureCode);
        assertEquals("invalidState", reply(driver, "applySettings", "nobody", settings).failureCode);
    }

    @Test
    public void activateRejectsABlankConfiguration() {
        // A licence key of a single space counts as blank. It fails as invalidConfiguration, which
        // is not retryable, before any licence check.
        BeautyOperationReply reply = reply(driver, "activate", "app-key", " ", "https://licence.example/te.licence");
        assertEquals("invalidConfiguration", reply.failureCode);
        assertFalse(reply.isRetryable);
    }

    @Test
    public void applySettingsValidatesBeforeAnEngineExists() {
        assertTrue(reply(driver, "createSession", "rules-1").isSuccess);
        // The session is read straight from the manager's map so the test can see that refused
        // calls left its state untouched.
        BeautySession session = manager(driver).sessions.get("rules-1");

        // One unknown key refuses the whole settings object, even though "smoothing" is valid.
        BeautyOperationReply unknownKey = reply(driver, "applySettings", "rules-1", new BeautySettings(true,
                Arrays.asList(new BeautyParameterMessage("smoothing", 0.5), new BeautyParameterMessage("glitter", 0.5)),
                Collections.emptyList()));
        assertEquals("unsupportedKey", unknownKey.failureCode);
        // A resource whose path is blank is reported as resourceUnavailable and marked retryable.
        BeautyOperationReply noPath = reply(driver, "applySettings", "rules-1", new BeautySettings(true,
                Collections.emptyList(),
                Collections.singletonList(new BeautyResourceMessage("filter", true, "lut-1", " ", 0.5))));
        assertEquals("resourceUnavailable", noPath.failureCode);
        assertTrue(noPath.isRetryable);
        // Refused settings are not stored.
        assertNull(session.lastSettings);
        // beautyEnabled stays false although the refused settings asked for true.
        assertFalse(session.beautyEnabled);
        // Cleanup only; the reply is not checked.
        send(driver, "disposeSession", "rules-1");
    }

    @Test
    public void theEngineGetsTheStoredSettingsAndDroppedKeysAreReset() {
        assertTrue(reply(driver, "createSession", "engine-1").isSuccess);
        BeautySession session = manager(driver).sessions.get("engine-1");
        assertTrue(reply(driver, "applySettings", "engine-1", new BeautySettings(true,
                Arrays.asList(new BeautyParameterMessage("smoothing", 0.5), new BeautyParameterMessage("enlargeEyes", 2.0)),
                Collections.singletonList(new BeautyResourceMessage("filter", true, "lut-1", "/data/lut.png", 0.8)))).isSuccess);
        // The session is resumed before a frame is sent, so that frame goes through the engine
        // path.
        assertTrue(reply(driver, "resume", "engine-1").isSuccess);

        // The first frame creates the engine and replays the stored settings onto it.
        assertEquals(7, SessionRegistry.processFrame("engine-1", new BeautyTextureFrame(7, 64, 48, 0L, 90)).textureId);
        XmagicApi engine = session.xmagicApi;
        assertNotNull(engine);
        // Worked values: smoothing 0.5 becomes 50, enlargeEyes 2.0 becomes 200 and is clamped to
        // 100, and filter strength 0.8 becomes 80 with the path in the second slot.
        assertEquals(50, engine.effects.get("smooth.smooth2")[0]);
        // Values are scaled by 100 and clamped.
        assertEquals(100, engine.effects.get("basicV7.enlargeEye")[0]);
        assertEquals(80, engine.effects.get("lut")[0]);
        assertEquals("/data/lut.png", engine.effects.get("lut")[1]);

        // A later apply without the eye parameter and the filter resets both.
        assertTrue(reply(driver, "applySettings", "engine-1", new BeautySettings(true,
                Collections.singletonList(new BeautyParameterMessage("smoothing", 0.2)), Collections.emptyList())).isSuccess);
        assertEquals(0, engine.effects.get("basicV7.enlargeEye")[0]);
        assertEquals(0, engine.effects.get("lut")[0]);
        assertEquals("", engine.effects.get("lut")[1]);
        // The remaining parameter is rescaled: 0.2 becomes 20.
        assertEquals(20, engine.effects.get("smooth.smooth2")[0]);

        // The engine was made on a frame thread without a texture context, so release cannot destroy it here:
        // dispose answers the failure (a failed Result reaching Dart as [code, message, details]).
        List<?> disposed = send(driver, "disposeSession", "engine-1");
        assertEquals(3, disposed.size());
        assertEquals("IllegalStateException", disposed.get(0));
        assertTrue(session.closing);
        assertFalse(session.released);
        assertFalse(engine.destroyed);
        // A closing session passes frames through and takes no settings.
        assertFalse(session.resumed);
        // This calls the session directly, bypassing the channel, to show a closing session
        // refuses settings with "disposed".
        assertEquals("disposed", session.applySettings(new BeautySettings(true, Collections.emptyList(), Collections.emptyList())).failureCode);
    }

    @Test
    public void creatingAnIdAgainReplacesTheSession() {
        assertTrue(reply(driver, "createSession", "again-1").isSuccess);
        BeautySession first = manager(driver).sessions.get("again-1");
        // Creating the same id a second time replaces the map entry and releases the first
        // session.
        assertTrue(reply(driver, "createSession", "again-1").isSuccess);
        BeautySession second = manager(driver).sessions.get("again-1");
        assertNotSame(first, second);
        assertTrue(first.released);
        // The replaced session answers disposed; the new one works.
        assertEquals("disposed", first.resume().failureCode);
        assertTrue(reply(driver, "resume", "again-1").isSuccess);
        send(driver, "disposeSession", "again-1");
    }

    @Test
    public void aClosedManagerAnswersWithAnError() {
        BeautySessionManager manager = manager(driver);
        // closed is set while holding the manager's lock.
        synchronized (manager.lock) {
            manager.closed = true;
        }
        List<Object> answers = new ArrayList<>();
        // Handlers 0 and 5 are called directly with a list holding only the id, skipping the
        // codec, so each answer is collected as a raw list.
        new MethodChannelHandler(manager, 0).onMessage(Collections.singletonList("closed-1"), answers::add);
        new MethodChannelHandler(manager, 5).onMessage(Collections.singletonList("closed-1"), answers::add);
        // Idling the driver lets answers posted to the main looper arrive.
        driver.idle(10);
        // Both the create and the dispose callbacks get a failed Result: pigeon's [code, message, details].
        assertEquals(2, answers.size());
        for (Object answer : answers) {
            assertEquals("disposed", ((List<?>) answer).get(0));
            assertEquals(3, ((List<?>) answer).size());
        }
        // A closed manager stores no session for the id.
        assertFalse(manager.sessions.containsKey("closed-1"));
    }
}
