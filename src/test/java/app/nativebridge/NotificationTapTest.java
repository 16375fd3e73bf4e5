/*
 * Follows a push notification tap from MDPushNotificationActivity to Dart on the route channel.
 * The tapped helper starts that activity with the push extras and returns the intent it started,
 * which must target MainActivity and carry the wanqia_notification_tap flag. The tests hand that
 * intent to a running MainActivity, start a cold MainActivity with it, call NotificationTapHandler
 * directly, and go through the click handler that the push initializer installs.
 */
package app.nativebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.valvovex.module_native_bridge.MDPushNotificationActivity;
import com.valvovex.module_native_bridge.MDPushNotificationInitializer;
import com.valvovex.wanqia.DartDriver;
import com.valvovex.wanqia.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A push tap opens MDPushNotificationActivity; the tap reaches Dart on module_native_bridge/push_notification_route. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {
    private static final String ROUTE = "module_native_bridge/push_notification_route";

    /** The intent the tap handler started: the app's launch activity with the payload. */
    private static Intent tapped(Map<String, String> extras) {
        // Each map entry becomes a string extra on the intent the activity is started with.
        Intent push = new Intent();
        extras.forEach(push::putExtra);
        // setup() runs the activity through create, start and resume, and during that the activity
        // reads the extras and starts MainActivity.
        Robolectric.buildActivity(MDPushNotificationActivity.class, push).setup();
        // The started intent is recorded on the application's shadow, so it is read from there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("wanqia_notification_tap", false));
        return intent;
    }

    @Test
    public void tapOnARunningAppReachesDartOnce() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        MainActivity main = driver.launch();
        Intent intent = tapped(Map.of("messageId", "m1", "routeUrl", "wanqia://message/chat?id=7"));
        // The launch activity is singleTop: the intent comes back to the running MainActivity.
        main.onNewIntent(intent);
        // Idling lets the invoke that the tap triggers reach the driver.
        driver.idle(0);
        // The last line received is the invoke's JSON. notificationPayload holds the original
        // extras as a JSON string, so messageId is read back by parsing it again.
        String last = driver.received.get(driver.received.size() - 1);
        JSONObject invoke = new JSONObject(last);
        assertEquals(ROUTE, invoke.getString("invoke"));
        assertEquals("notificationTapped", invoke.getString("method"));
        JSONObject args = invoke.getJSONObject("args");
        assertEquals("m1", args.getString("requestIdentifier"));
        assertEquals("wanqia://message/chat?id=7", args.getString("routeUrl"));
        assertEquals("m1", new JSONObject(args.getString("notificationPayload")).getString("messageId"));
        // Dart took the tap, so nothing is left pending.
        assertNull(driver.call(ROUTE, "consumePendingNotification", null));
        // The same notification tapped again is dropped.
        int seen = driver.received.size();
        // The same messageId, m1, is tapped again and the received count stays the same, so a
        // repeated id sends nothing more.
        main.onNewIntent(tapped(Map.of("messageId", "m1")));
        driver.idle(0);
        assertEquals(seen, driver.received.size());
    }

    @Test
    public void tapThatStartsTheAppWaitsForConsumePendingNotification() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        Intent intent = tapped(Map.of("notificationId", "n9", "payload", "{\"data\":{\"routeUrl\":\"wanqia%3A%2F%2Fmessage%2Fgroup\"}}"));
        // A cold start: MainActivity starts with the tap intent before Dart listens.
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The cold activity has an engine of its own, so the driver is pointed at that engine's
        // DartExecutor before asking for the pending tap.
        driver.executor = cold.getFlutterEngine().getDartExecutor();
        // notificationId becomes requestIdentifier here, just as messageId did in the first test.
        Map<?, ?> pending = (Map<?, ?>) driver.call(ROUTE, "consumePendingNotification", null);
        assertEquals("n9", pending.get("requestIdentifier"));
        // A nested, encoded routeUrl is found and decoded.
        assertEquals("wanqia://message/group", pending.get("routeUrl"));
        // A second consume answers null, because the pending tap is handed out only once.
        assertNull(driver.call(ROUTE, "consumePendingNotification", null));
    }

    @Test
    public void intentWithoutRouteOrTapFlagIsNotATap() {
        NotificationTapHandler handler = new NotificationTapHandler();
        // An intent with neither a route nor the tap flag returns false and leaves nothing
        // pending. A null intent also returns false.
        assertEquals(false, handler.handleTapIntent(new Intent().putExtra("other", "x")));
        assertNull(handler.getPendingNotification());
        assertEquals(false, handler.handleTapIntent(null));
    }

    @Test
    public void theInitializerGivesTheImSdkTheTapHandler() {
        // Robolectric installs no manifest provider by itself: set up the app's initializer as Android does.
        Robolectric.setupContentProvider(MDPushNotificationInitializer.class, "com.valvovex.wanqia.md-push-notification-initializer");
        // The click handler that the initializer installed returns true and starts an activity
        // carrying the payload's msgId together with the tap flag.
        assertTrue(NIMPushClient.getMixPushMessageHandler().onNotificationClicked(RuntimeEnvironment.getApplication(), Map.of("msgId", "42")));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("42", intent.getStringExtra("msgId"));
        assertTrue(intent.getBooleanExtra("wanqia_notification_tap", false));
    }
}
