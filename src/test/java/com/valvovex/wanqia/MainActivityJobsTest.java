/*
 * Launches MainActivity through DartDriver under Robolectric and checks the jobs it does alongside
 * its channels. These are the call-screen secure-window switch, the per-device renderer flag,
 * custom transitions around one image-pick request, the first-frame timeout log and the logging of
 * launch intents. Results are read back through Robolectric shadows (window attributes, ShadowLog,
 * ShadowActivity, ShadowBuild) rather than from the app itself. Each test builds its own driver.
 * Device properties must be set on ShadowBuild before launch, because the activity reads them when
 * it starts.
 */
package com.valvovex.wanqia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;

import org.robolectric.shadows.ShadowInstrumentation;

import io.flutter.plugin.common.FlutterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** MainActivity's own jobs: call-screen protection, the Skia switch, picker transitions, startup logs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    private static final String SCREEN = "wanqia/call_screen_capture";

    /**
     * Tests only the FLAG_SECURE bit, so other window flags set by the activity or Flutter do not
     * affect the answer.
     */
    private static boolean secure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * Collapses the tag's messages into a set, so order and repeats are lost and callers can only
     * check whether a line appeared.
     */
    private static Set<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toSet());
    }

    @Test
    public void screenProtectionFollowsTheWindowAndSurvivesRecreation() {
        DartDriver driver = new DartDriver(line -> { });
        MainActivity first = driver.launch();
        // The reply echoes the requested value, true here and false at the end.
        assertEquals(true, driver.call(SCREEN, "setSecure", Map.of("enabled", true)));
        assertTrue(secure(first));
        // Recreation builds a new activity and window, so the protection must be reapplied from
        // state that outlives the first window.
        MainActivity second = driver.recreate();
        // The identity check proves a real recreation happened, so the flag on the second window
        // was not simply inherited from the same object.
        assertTrue(second != first && secure(second));
        assertEquals(false, driver.call(SCREEN, "setSecure", Map.of("enabled", false)));
        assertFalse(secure(second));
    }

    @Test
    public void resumeReappliesProtectionAndAMissingFlagIsRefused() {
        DartDriver driver = new DartDriver(line -> { });
        MainActivity activity = driver.launch();
        // An argument map without "enabled" is refused with INVALID_ARGUMENT rather than being
        // read as false.
        FlutterException error = (FlutterException) driver.call(SCREEN, "setSecure", Map.of());
        assertEquals("INVALID_ARGUMENT", error.code);
        driver.call(SCREEN, "setSecure", Map.of("enabled", true));
        // Something else cleared the flag while the call screen stays protected.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Pausing then resuming drives onResume, which sets the flag again from the stored
        // protection state even though the window lost it.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        assertTrue(secure(activity));
    }

    /**
     * Launches a fresh activity with the faked manufacturer, device and model.
     */
    private static Set<String> shellArgs(String manufacturer, String device, String model) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setDevice(device);
        ShadowBuild.setModel(model);
        return new DartDriver(line -> { }).launch().getFlutterShellArgs().a;
    }

    @Test
    public void listedDevicesGetSkiaInsteadOfImpeller() {
        assertEquals(Set.of("--enable-impeller=false"), shellArgs("Google", "shiba", "Pixel 8"));
        // The startup log records the model and the API level beside the chosen renderer.
        assertTrue(logs("WanqiaStartup").contains("Flutter renderer compatibility: Pixel 8/API 35 -> Skia OpenGL"));
    }

    @Test
    public void onlyTheListedDevicesAreSwitched() {
        // Both casings of the manufacturer are switched. This case matches on the device name and
        // the next on the model code, so either one is enough.
        assertEquals(Set.of("--enable-impeller=false"), shellArgs("huawei", "HWVOG", "P30 Pro"));
        assertEquals(Set.of("--enable-impeller=false"), shellArgs("HUAWEI", "generic", "VOG-AL00"));
        // SEA-AL10 is listed only on API 29; this device runs API 35.
        assertEquals(Set.of("--enable-impeller=true"), shellArgs("HUAWEI", "HWSEA-A", "SEA-AL10"));
        // Same manufacturer and a model starting with "Pixel 8", yet not switched, so matching is
        // neither by manufacturer alone nor by model prefix.
        assertEquals(Set.of("--enable-impeller=true"), shellArgs("Google", "husky", "Pixel 8 Pro"));
    }

    @Test
    public void imagePickerOpensAndReturnsWithTheCustomTransitions() {
        MainActivity activity = new DartDriver(line -> { }).launch();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(pick, 2342, null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The animation resources are read from the options bundle under the platform's keys and
        // compared as raw resource ids.
        assertEquals(2130771995, started.options.getInt("android:activity.animEnterRes"));
        assertEquals(2130771997, started.options.getInt("android:activity.animExitRes"));
        // After the result arrives, the next resume sets a pending transition for the way back,
        // with a different enter and exit pair.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        assertEquals(2130771997, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(2130771996, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void otherPickersAndRequestsKeepTheDefaultTransitions() {
        MainActivity activity = new DartDriver(line -> { }).launch();
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 2342, null);
        // A video type under the same request code starts with no options at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult().options);
        Intent other = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(other, 7, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult().options);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, new Intent());
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        // -1 means no pending transition was set, so a result for request code 7 does not trigger
        // the return animation.
        assertEquals(-1, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void firstFrameTimeoutIsLoggedOnlyWithoutAFrame() {
        new DartDriver(line -> { }).launch();
        // idleFor runs every main-looper task that falls due within 21 seconds, so a timeout check
        // that was not cancelled by the first frame would have fired.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertTrue(logs("WanqiaStartup").contains("MainActivity.onFlutterUiDisplayed:first-frame"));
        assertFalse(logs("WanqiaStartup").stream().anyMatch(line -> line.startsWith("MainActivity.firstFrame:timeout")));
        // Created but never shown: no frame comes, and the timeout is logged after 20 s.
        Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertTrue(logs("WanqiaStartup").stream().anyMatch(line -> line.startsWith("MainActivity.firstFrame:timeout")));
    }

    @Test
    public void launchIntentsAreRecorded() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        MainActivity activity = driver.launch();
        // The new intent is both logged and made the activity's current intent, as the last
        // assertion checks.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW).putExtra("from", "share"));
        Set<String> launches = logs("WanqiaLaunch");
        // The log lists only the extra keys, not their values, so "share" never appears.
        assertTrue(launches.contains("action=android.intent.action.MAIN data=null extras=[]"));
        assertTrue(launches.contains("action=android.intent.action.VIEW data=null extras=[from]"));
        assertEquals(Intent.ACTION_VIEW, activity.getIntent().getAction());
    }
}
