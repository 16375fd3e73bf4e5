/*
 * Drives the module_native_bridge/method channel through the engine of the MainActivity that a
 * fresh DartDriver launches before each test. Calls that answer at once go through driver.call.
 * The agreement prompt and the notice answer only after a button is clicked, so callLater sends
 * the encoded call straight to the DartExecutor and collects each decoded reply into a list that
 * the test checks after clicking. inDialog finds dialog views by their visible text in the latest
 * shown dialog. The tests also cover what happens with no activity, the keep-screen-on flag and
 * the device queries.
 */
package app.nativebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvovex.wanqia.DartDriver;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** module_native_bridge/method through MainActivity's engine: the agreement prompt, the notice and the system calls. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgePluginTest {
    private static final String CHANNEL = "module_native_bridge/method";
    private DartDriver driver;

    @Before
    public void launch() {
        driver = new DartDriver(line -> { });
        driver.launch();
    }

    /** Sends a call whose answer comes later (after a click); the list gets the decoded answer. */
    private List<Object> callLater(String method, Object args) {
        List<Object> answers = new ArrayList<>();
        // Encodes the call with StandardMethodCodec, as Dart does. An error envelope arrives as a
        // FlutterException, which is added to the list rather than thrown out of the reply
        // callback.
        driver.executor.handleMessageFromDart(CHANNEL, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)), reply -> {
            try {
                answers.add(StandardMethodCodec.INSTANCE.decodeEnvelope((ByteBuffer) reply));
            } catch (FlutterException e) {
                answers.add(e);
            }
        });
        // Runs pending main-thread work so the dialog is shown. The list stays empty until a
        // button answers.
        driver.idle(0);
        return answers;
    }

    /**
     * Fails unless the latest dialog exists and is showing, then searches its decor view for the
     * view with the given text.
     */
    private static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return DartDriver.find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void agreementPromptShowsLinksAndConfirmAnswersConfirmed() {
        List<Object> answers = callLater("showAgreementPrompt", Map.of(
                "title", "用户协议与隐私政策",
                "prefix", "请阅读",
                "conjunctionText", "和",
                "agreements", List.of(Map.of("title", " 用户协议 ", "url", "https://127.0.0.1/terms"), "not a map", Map.of("title", "  ", "url", "x"),
                        Map.of("title", "隐私政策", "url", "https://127.0.0.1/privacy")),
                "primaryButtonText", "同意",
                "secondaryButtonText", "不同意"));
        // Nothing is answered before a click, because the call is still pending.
        assertTrue(answers.isEmpty());
        assertNotNull(inDialog("用户协议与隐私政策"));
        // Untitled and non-map entries are dropped; the conjunction goes before the last link only.
        TextView content = (TextView) inDialog("请阅读《用户协议》和《隐私政策》");
        // Of the four entries, the plain string and the map with a blank title are dropped, and
        // the first title is trimmed. That leaves two links, so the conjunction appears once,
        // between them.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // A link opens its agreement's page.
        links[1].onClick(content);
        // links[1] belongs to the second kept entry, so its click starts ACTION_VIEW from the top
        // activity with the privacy page's address.
        Intent page = shadowOf(driver.top).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://127.0.0.1/privacy", page.getDataString());
        // Opening a link does not close the prompt, and its secondary button is still there.
        assertNotNull(inDialog("不同意"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming answers a success map with confirmed true and code 200, and the dialog is
        // dismissed. Both are checked after idling.
        inDialog("同意").performClick();
        driver.idle(0);
        assertEquals(List.of(Map.of("success", true, "code", 200, "message", "ok", "confirmed", true)), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementPromptAnswersOnceAndDefaultsItsTexts() {
        // A non-map argument falls back to the default title and to the default texts of the
        // Cancel and Continue buttons.
        List<Object> answers = callLater("showAgreementPrompt", "not a map");
        assertNotNull(inDialog("Agreement"));
        View cancel = inDialog("Cancel");
        View confirm = inDialog("Continue");
        // Cancel is clicked first and Continue after it. The list holds only one answer, confirmed
        // false, so the second click answers nothing.
        cancel.performClick();
        confirm.performClick();
        driver.idle(0);
        assertEquals(List.of(Map.of("success", true, "code", 200, "message", "ok", "confirmed", false)), answers);
    }

    @Test
    public void agreementPromptWithoutActivityAnswersFailure() {
        // With the top activity finished, the prompt answers a failure map with code 500.
        // moveTaskToBackground answers false, and opening the overlay settings fails with
        // ACTIVITY_UNAVAILABLE.
        driver.top.finish();
        Object reply = driver.call(CHANNEL, "showAgreementPrompt", Map.of());
        assertEquals(Map.of("success", false, "code", 500, "message", "activity unavailable", "confirmed", false), reply);
        assertEquals(Boolean.FALSE, driver.call(CHANNEL, "moveTaskToBackground", null));
        assertEquals("ACTIVITY_UNAVAILABLE", ((FlutterException) driver.call(CHANNEL, "openSystemAlertWindowSettings", null)).code);
    }

    @Test
    public void noticeShowsItsCardAndAnswersAfterTheCloseAnimation() {
        List<Object> answers = callLater("showNotice", Map.of("title", "系统公告", "message", "今晚维护", "confirmText", "我知道了", "closeDurationMs", 300));
        // Idling 400 ms lets the notice card show before its texts are looked up. closeDurationMs
        // sets the close animation to 300 ms.
        driver.idle(400);
        assertNotNull(inDialog("系统公告"));
        assertNotNull(inDialog("今晚维护"));
        // Only one notice at a time.
        FlutterException busy = (FlutterException) driver.call(CHANNEL, "showNotice", Map.of("title", "second"));
        // A second showNotice while one is open is answered at once with the error
        // NOTICE_IN_PROGRESS rather than being queued.
        assertEquals("NOTICE_IN_PROGRESS", busy.code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        inDialog("我知道了").performClick();
        // The answer waits for the close animation.
        assertEquals(List.of(), answers);
        // Right after the click the 300 ms close is still running, so there is no answer yet.
        // After 500 ms more the answer is true and the dialog is gone.
        assertTrue(dialog.isShowing());
        driver.idle(500);
        assertEquals(List.of(true), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeWithoutMessageShowsTitleAndButtonOnly() {
        callLater("showNotice", Map.of("title", "只有标题", "confirmText", "好"));
        driver.idle(400);
        // The parent of the title view is the card. With no message it holds only two children,
        // the title and the button.
        ViewGroup card = (ViewGroup) inDialog("只有标题").getParent();
        assertEquals(2, card.getChildCount());
    }

    @Test
    public void screenAwakeSetsAndRestoresTheWindowFlag() {
        // Masking with FLAG_KEEP_SCREEN_ON isolates that one bit, so other window flags do not
        // affect the checks.
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(true, driver.call(CHANNEL, "setScreenAwake", Map.of("enabled", true)));
        assertTrue((driver.top.getWindow().getAttributes().flags & flag) != 0);
        assertEquals(true, driver.call(CHANNEL, "setScreenAwake", Map.of("enabled", false)));
        assertEquals(0, driver.top.getWindow().getAttributes().flags & flag);
        // A map without "enabled" is refused with INVALID_ARGUMENT rather than treated as false.
        assertEquals("INVALID_ARGUMENT", ((FlutterException) driver.call(CHANNEL, "setScreenAwake", Map.of())).code);
    }

    @Test
    public void systemCallsAnswerFromTheDevice() {
        Map<?, ?> info = (Map<?, ?>) driver.call(CHANNEL, "getBasicDeviceInfo", null);
        assertEquals(android.os.Build.MODEL, info.get("model"));
        assertEquals(java.util.TimeZone.getDefault().getID(), driver.call(CHANNEL, "getDeviceTimeZone", null));
        assertEquals("OFFICIAL_SITE", driver.call(CHANNEL, "getDistributionChannel", null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled on the shadow NotificationManager, so both notification
        // queries report false, while canRequestRuntimePermission is expected to be true.
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals(false, driver.call(CHANNEL, "areNotificationsEnabled", null));
        assertEquals(Map.of("notificationsEnabled", false, "canRequestRuntimePermission", true), driver.call(CHANNEL, "getNotificationPermissionState", null));
        // The overlay settings screen is opened with ACTION_MANAGE_OVERLAY_PERMISSION and a
        // package: URI that names the app.
        assertEquals(true, driver.call(CHANNEL, "openSystemAlertWindowSettings", null));
        Intent settings = shadowOf(driver.top).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + driver.top.getPackageName(), settings.getDataString());
        assertEquals(true, driver.call(CHANNEL, "moveTaskToBackground", null));
        // An unknown method answers null through driver.call.
        assertNull(driver.call(CHANNEL, "noSuchMethod", null));
    }
}
