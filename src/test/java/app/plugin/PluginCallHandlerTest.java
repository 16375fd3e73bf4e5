/*
 * Drives a launched DartDriver through the media and privacy method channels, then checks the
 * state left on the SDK stubs and in preferences. setRemoteAudioMuted mutes a remote user either
 * through TRTC's muted-user set or through NERtc's playback volume. On the privacy channel, the
 * storage namespace chooses which preference key the consent checks read, and a rejected namespace
 * clears the one set before. Closing the quick-login page waits until open pages are destroyed, or
 * gives up after a timeout. Each test builds and launches its own driver before making any call.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.tencent.trtc.TRTCCloud;
import com.valvovex.wanqia.DartDriver;

import io.flutter.plugin.common.FlutterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** wanqia/call_compliance_media and foundation/sdk_privacy (PluginCallHandler kinds 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class PluginCallHandlerTest {
    private static final String MEDIA = "wanqia/call_compliance_media";
    private static final String PRIVACY = "foundation/sdk_privacy";

    /**
     * Puts the three keys the handler reads into a map and returns the channel's raw answer: a
     * Boolean when the provider is handled, otherwise whatever the handler replies.
     */
    private static Object mute(DartDriver driver, String provider, String user, boolean muted) {
        Map<String, Object> args = new HashMap<>();
        args.put("provider", provider);
        args.put("remoteUserId", user);
        args.put("muted", muted);
        return driver.call(MEDIA, "setRemoteAudioMuted", args);
    }

    @Test
    public void mutesARemoteUserThroughEitherProvider() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // The assertions rely on sharedInstance returning the same instance the handler mutes
        // through, so its mutedRemoteAudio set shows the handler's effect.
        TRTCCloud trtc = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication());
        assertEquals(true, mute(driver, "tencent", "u42", true));
        assertTrue(trtc.mutedRemoteAudio.contains("u42"));
        // Provider names match without regard to case: "tencent", "NETEASE", "Tencent" and
        // "netease" all answer true here.
        assertEquals(true, mute(driver, "NETEASE", "u42", true));
        // NERtc muting shows only as the playback signal volume, 0 when muted and 100 when
        // unmuted, so the user id is not visible in this check.
        assertEquals(0, NERtcEx.getInstance().getPlaybackSignalVolume());
        assertEquals(true, mute(driver, "Tencent", "u42", false));
        assertEquals(true, mute(driver, "netease", "u42", false));
        assertFalse(trtc.mutedRemoteAudio.contains("u42"));
        assertEquals(100, NERtcEx.getInstance().getPlaybackSignalVolume());
    }

    @Test
    public void unknownProviderOrTencentWithoutUserAnswersFalse() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // Each of these four calls answers false: an unhandled provider, a null provider, a
        // whitespace-only user and a null user. The whitespace case shows that a blank id counts
        // as missing.
        assertEquals(false, mute(driver, "agora", "u1", true));
        assertEquals(false, mute(driver, null, "u1", true));
        assertEquals(false, mute(driver, "tencent", "  ", true));
        assertEquals(false, mute(driver, "tencent", null, true));
        // None of the refused calls reached TRTC, so "u1" never entered its muted set.
        assertFalse(TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication()).mutedRemoteAudio.contains("u1"));
        // A method the media channel does not handle answers null.
        assertNull(driver.call(MEDIA, "setSecure", null));
    }

    @Test
    public void theNamespaceSetIsWhereTheConsentChecksRead() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // A successful setStorageNamespace answers null; the namespace then forms the middle of
        // the consent key, "flutter.app_scope." + namespace + ".prefs_agreed_privacy_policy".
        assertNull(driver.call(PRIVACY, "setStorageNamespace", Map.of("namespace", "user_1")));
        driver.prefs(Map.of("flutter.app_scope.user_1.prefs_agreed_privacy_policy", true));
        // The risk control channel finds consent under the namespaced key set above and answers
        // code 200.
        Map<?, ?> status = (Map<?, ?>) driver.call("foundation/risk_control/method", "getStatus", null);
        assertEquals(200, status.get("code"));
        // With consent present, prepareQuickLogin succeeds but leaves both OAID collection and
        // full reporting switched off.
        assertNull(driver.call(PRIVACY, "prepareQuickLogin", null));
        assertFalse(OneKeyLoginManager.getInstance().oaidEnabled);
        assertFalse(OneKeyLoginManager.getInstance().fullReport);
    }

    @Test
    public void aRejectedNamespaceLeavesNoneSet() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // Consent is stored under user_1 and user_1 is accepted first, so the failures below can
        // only come from the namespace being cleared.
        driver.prefs(Map.of("flutter.app_scope.user_1.prefs_agreed_privacy_policy", true));
        driver.call(PRIVACY, "setStorageNamespace", Map.of("namespace", "user_1"));
        // A namespace containing "../" is refused, and the refusal also drops the earlier "user_1"
        // rather than keeping it.
        FlutterException rejected = (FlutterException) driver.call(PRIVACY, "setStorageNamespace", Map.of("namespace", "../user_1"));
        assertEquals("INVALID_STORAGE_NAMESPACE", rejected.code);
        // With no namespace, the consent key cannot be found: prepareQuickLogin fails with
        // PRIVACY_REQUIRED and getStatus answers 403.
        assertEquals("PRIVACY_REQUIRED", ((FlutterException) driver.call(PRIVACY, "prepareQuickLogin", null)).code);
        assertEquals(403, ((Map<?, ?>) driver.call("foundation/risk_control/method", "getStatus", null)).get("code"));
        // Missing arguments get the same INVALID_STORAGE_NAMESPACE code as a bad value.
        assertEquals("INVALID_STORAGE_NAMESPACE", ((FlutterException) driver.call(PRIVACY, "setStorageNamespace", null)).code);
        // openAuthPage answers null even without a namespace or consent.
        assertNull(driver.call(PRIVACY, "openAuthPage", null));
    }

    /** The system destroys a finished activity shortly after; Robolectric leaves that to its controller. */
    private static void destroyWhenFinished(ActivityController<?> controller) {
        // Polls every 100 ms on the main looper and reposts itself until the activity is
        // finishing. It then walks the activity through pause, stop and destroy, which the close
        // call below is waiting for.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            } else {
                destroyWhenFinished(controller);
            }
        }, 100);
    }

    @Test
    public void closesAStartedLoginPage() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // setup() takes the page through create, start and resume, so it counts as an open login
        // page.
        ActivityController<ShanYanOneKeyActivity> page = Robolectric.buildActivity(ShanYanOneKeyActivity.class).setup();
        // Scheduled before the close call because that call blocks until the page is destroyed.
        // Without it the page would only finish, and the call would time out as in the next test.
        destroyWhenFinished(page);
        // Answers true once the page reports isDestroyed.
        assertEquals(true, driver.call(PRIVACY, "closeQuickLoginAuthPage", null));
        assertTrue(page.get().isDestroyed());
    }

    @Test
    public void closeAnswersAtOnceWithoutPagesAndFalseWhenAPageOutlivesTheTimeout() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // With no login page open, the call answers true without waiting.
        assertEquals(true, driver.call(PRIVACY, "closeQuickLoginAuthPage", null));
        // Finished but never destroyed: the 2000 ms timeout answers false.
        ActivityController<ShanYanOneKeyActivity> page = Robolectric.buildActivity(ShanYanOneKeyActivity.class).setup();
        // Uptime is read around the blocking call to show that it waited the full timeout before
        // answering.
        long before = android.os.SystemClock.uptimeMillis();
        assertEquals(false, driver.call(PRIVACY, "closeQuickLoginAuthPage", null));
        assertTrue(android.os.SystemClock.uptimeMillis() - before >= 2000);
        // The close call still finished the page; only its destruction never came.
        assertTrue(page.get().isFinishing());
    }
}
