/*
 * Robolectric tests of the permission dialog the app puts in front of the Qiyu customer-service
 * page's runtime permission requests. started() launches the app, configures and initializes the
 * Qiyu SDK, sets the storage namespace to user_1 and stores the privacy-consent preference under
 * that namespace's key; page() then opens the service page with a title. The tests click the
 * page's labelled buttons and read its status text. They check that the positive button lets the
 * request reach the system and the denial reach onDenyEvent, that the negative button or a cancel
 * blocks the request with only the first answer counted, and that without consent no dialog
 * appears.
 */
package app.norriren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.valvovex.wanqia.DartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The customer-service permission dialog that WanqiaApplication's UnicornLifecycleCallbacks puts before the Qiyu SDK's requests. */
@RunWith(RobolectricTestRunner.class)
public class UnicornLifecycleCallbacksTest {
    private static final String PAGE = "com.qiyukf.unicorn.ui.activity.ServiceMessageActivity";

    /** The Qiyu SDK initialised, the user's namespace set and (when agreed) the privacy consent stored. */
    private static DartDriver started(boolean agreed) {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        Unicorn.config(RuntimeEnvironment.getApplication(), "qiyu-app-key", new YSFOptions(), null);
        Unicorn.initSdk();
        // The namespace must be set before consent is read, because the preference key written
        // below contains user_1.
        driver.call("foundation/sdk_privacy", "setStorageNamespace", Map.of("namespace", "user_1"));
        // The key embeds user_1, the namespace set just above; with another namespace in that key
        // the consent stored here would not be the one read for this user.
        driver.prefs(Map.of("flutter.app_scope.user_1.prefs_agreed_privacy_policy", agreed));
        return driver;
    }

    private static ServiceMessageActivity page(DartDriver driver) throws Exception {
        // The title goes to the page through the start map; the cast fails if the started activity
        // is of another class.
        return (ServiceMessageActivity) driver.start(PAGE, Map.of("title", "在线客服"));
    }

    @Test
    public void aPermissionRequestShowsTheDialogAndContinueLetsTheSdkAsk() throws Exception {
        DartDriver driver = started(true);
        ServiceMessageActivity page = page(driver);
        assertTrue(driver.click("拍照"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("在线客服权限说明", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the driver before checking, since the permission request follows the button click
        // instead of running inside it.
        driver.idle(0);
        // Exactly one permission, CAMERA, is requested, the one behind the button clicked above.
        assertArrayEquals(new String[]{"android.permission.CAMERA"}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        assertEquals("请求权限: android.permission.CAMERA", page.actions.status.getText().toString());
        // The system's denial comes back to the SDK, which hands it to the app's onDenyEvent.
        driver.answerPermissions(false);
        assertEquals("已拒绝: android.permission.CAMERA (onDenyEvent: false)", page.actions.status.getText().toString());
    }

    @Test
    public void cancelOrTheBackKeyStopsTheRequestAndOnlyTheFirstAnswerCounts() throws Exception {
        DartDriver driver = started(true);
        ServiceMessageActivity page = page(driver);
        driver.click("语音");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button answers first, so the cancel that follows must leave the recorded
        // result unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A later cancel of the same dialog is not a second answer.
        dialog.cancel();
        driver.idle(0);
        assertEquals("已拦截: android.permission.RECORD_AUDIO", page.actions.status.getText().toString());
        // Null means the page made no permission request at all while the dialog was refused.
        assertNull(shadowOf(page).getLastRequestedPermission());
        driver.click("相册");
        ((AlertDialog) ShadowDialog.getLatestDialog()).cancel();
        driver.idle(0);
        assertEquals("已拦截: android.permission.READ_MEDIA_IMAGES", page.actions.status.getText().toString());
    }

    @Test
    public void withoutConsentTheRequestIsStoppedWithoutADialog() throws Exception {
        DartDriver driver = started(false);
        ServiceMessageActivity page = page(driver);
        driver.click("拍照");
        // No dialog was shown in this test, so the latest dialog is null and the request is
        // blocked at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("已拦截: android.permission.CAMERA", page.actions.status.getText().toString());
        assertNull(shadowOf(page).getLastRequestedPermission());
    }
}
