/*
 * Drives the Qiyu customer-service channel from Dart through DartDriver under Robolectric.
 * openSession checks stored privacy consent and the configuration, then initialises the Unicorn
 * SDK. It also sets the user info and asks the system to start ServiceMessageActivity. resetUser
 * finishes that page and clears the user. consentedDriver stores consent first, open builds the
 * session arguments, and launchStartedPage creates the page from the intent that was started. The
 * SDK's static state is reset before each test.
 */
package qiyu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornReset;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.valvovex.wanqia.DartDriver;

import io.flutter.plugin.common.FlutterException;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The Qiyu customer-service channel, driven from the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class QiyuPluginTest {
    public static final String CHANNEL = "client_platform/customer_service/qiyu";

    @Before
    public void freshSdk() {
        // The SDK's state is static in its stand-in: each test opens its session on an SDK not yet initialised.
        UnicornReset.reset();
    }

    /**
     * The user carries padded display name "  Ann  " and guest flag true, plus two custom fields.
     * One field has index 3, and the other has index -1, which openSession leaves out of the user
     * data.
     */
    public static Map<String, Object> open(String appKey) {
        return Map.of(
                "config", Map.of("appKey", appKey, "appName", "Wanqia", "closeButtonLabel", "Close"),
                "entry", Map.of("title", "Help", "sourceId", "settings"),
                "user", Map.of("id", "u-42", "displayName", "  Ann  ", "isGuest", true,
                        "fields", List.of(Map.of("key", "level", "label", "Level", "index", 3, "value", "gold"),
                                Map.of("key", "broken", "label", "Bad", "index", -1, "value", "x"))));
    }

    /**
     * The consent preference key embeds the storage namespace "t" that the call before it sets;
     * without that stored value, openSession answers PRIVACY_REQUIRED.
     */
    public static DartDriver consentedDriver() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call("foundation/sdk_privacy", "setStorageNamespace", Map.of("namespace", "t"));
        driver.prefs(Map.of("flutter.app_scope.t.prefs_agreed_privacy_policy", true));
        return driver;
    }

    /** Creates the page the SDK asked to start, as the system would. */
    static Activity launchStartedPage(DartDriver driver) {
        // getNextStartedActivity removes the intent it returns, so each started page can be
        // launched only once; with none started it gives null and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceMessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ServiceMessageActivity.class, intent).setup().get();
    }

    @Test
    public void openSessionShowsThePageThenResetUserResets() throws Exception {
        DartDriver driver = consentedDriver();
        // A successful openSession answers null. The user data then holds 7 entries: the trimmed
        // name at 0, "1.0.0" at 4, the guest flag as "是" at 5, and the "level" field at 6.
        assertNull(driver.call(CHANNEL, "openSession", open("key-1")));
        JSONArray data = new JSONArray(Unicorn.getUserInfo().data);
        assertEquals("u-42", Unicorn.getUserInfo().userId);
        assertEquals("Ann", data.getJSONObject(0).getString("value"));
        assertEquals("是", data.getJSONObject(5).getString("value"));
        assertEquals("1.0.0", data.getJSONObject(4).getString("value"));
        // The field with a negative index is dropped.
        assertEquals(7, data.length());
        assertEquals("level", data.getJSONObject(6).getString("key"));
        Activity page = launchStartedPage(driver);

        // driver.call hands back a refusal as a FlutterException rather than throwing; a second
        // session while the page is open is refused with ALREADY_OPEN.
        FlutterException again = (FlutterException) driver.call(CHANNEL, "openSession", open("key-1"));
        assertEquals("ALREADY_OPEN", again.code);

        // resetUser answers {"status":"reset"}, finishes the open page and leaves the SDK with no
        // user info.
        assertEquals(Map.of("status", "reset"), driver.call(CHANNEL, "resetUser", null));
        assertTrue(page.isFinishing());
        assertNull(Unicorn.getUserInfo());
    }

    @Test
    public void openSessionRefusals() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // No consent stored.
        assertEquals("PRIVACY_REQUIRED", ((FlutterException) driver.call(CHANNEL, "openSession", open("key-1"))).code);
        driver.call("foundation/sdk_privacy", "setStorageNamespace", Map.of("namespace", "t"));
        driver.prefs(Map.of("flutter.app_scope.t.prefs_agreed_privacy_policy", true));
        // A blank appKey is refused as INVALID_CONFIGURATION; so is an entry with
        // commonQuestionTemplateId 0 alongside a user with only an id.
        assertEquals("INVALID_CONFIGURATION", ((FlutterException) driver.call(CHANNEL, "openSession", open("  "))).code);
        assertEquals("INVALID_CONFIGURATION", ((FlutterException) driver.call(CHANNEL, "openSession",
                Map.of("config", Map.of("appKey", "k", "appName", "a", "closeButtonLabel", "c"),
                        "entry", Map.of("title", "t", "sourceId", "s", "commonQuestionTemplateId", 0),
                        "user", Map.of("id", "u")))).code);
        // With consent and a valid configuration the session opens; its page is launched and the
        // user reset so that the next call is not refused as ALREADY_OPEN.
        assertNull(driver.call(CHANNEL, "openSession", open("key-1")));
        launchStartedPage(driver);
        driver.call(CHANNEL, "resetUser", null);
        // Once one key is in use, another one cannot initialise the SDK again.
        assertEquals("INITIALIZATION_FAILED", ((FlutterException) driver.call(CHANNEL, "openSession", open("key-2"))).code);
    }
}
