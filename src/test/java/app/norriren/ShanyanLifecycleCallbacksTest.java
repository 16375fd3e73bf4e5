/*
 * Robolectric tests that launch the app through DartDriver, start the one-key-login page by its
 * class name and check what WanqiaApplication's lifecycle tracker does to that page. The first
 * test checks the window flags, the bottom padding taken from navigation-bar insets, and that a
 * back release moves the task to the background without finishing the page. The second checks that
 * padding follows the latest insets and that only the page's window callback is wrapped. The third
 * checks that the backgrounded page is held so a new MainActivity finishes, until the page
 * resumes.
 */
package app.norriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.valvovex.wanqia.DartDriver;
import com.valvovex.wanqia.MainActivity;
import com.valvovex.wanqia.WanqiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The one-key-login authorization page as WanqiaApplication's ShanyanLifecycleCallbacks keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ShanyanLifecycleCallbacksTest {
    private static final String PAGE = "com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity";

    /**
     * Builds insets with only a bottom navigation-bar inset, so the content's bottom padding can
     * be compared directly with the value given: 48 in, padding 48 expected.
     */
    private static WindowInsets navigationBars(int bottom) {
        return new WindowInsets.Builder().setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, bottom)).build();
    }

    @Test
    public void thePageIsFullScreenPaddedForTheBarsAndBackMovesTheTaskBack() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        Activity page = driver.start(PAGE, Map.of());
        // Masking with FLAG_FULLSCREEN gives 0 only when the flag is clear, so the page keeps the
        // system bars and a status-bar color of 0.
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0, page.getWindow().getStatusBarColor());
        View content = page.findViewById(android.R.id.content);
        content.dispatchApplyWindowInsets(navigationBars(48));
        assertEquals(48, content.getPaddingBottom());
        // The key goes through the window's callback, as a real press would, so the page's wrapper
        // sees it; true means the event was consumed.
        assertTrue(page.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(page).isTaskMovedToBack());
        // The task moved back while the page is not finishing, so the same page instance is still
        // there when the task returns.
        assertFalse(page.isFinishing());
    }

    @Test
    public void insetsDoNotPileUpAndOnlyTheBackReleaseMovesTheTask() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        MainActivity main = driver.launch();
        Activity page = driver.start(PAGE, Map.of());
        View content = page.findViewById(android.R.id.content);
        content.dispatchApplyWindowInsets(navigationBars(48));
        content.dispatchApplyWindowInsets(navigationBars(30));
        // 48 followed by 30 must give 30, not 78, so each insets event sets the padding again
        // instead of adding to it.
        assertEquals(30, content.getPaddingBottom());
        // The back press's down half is swallowed without moving the task; other keys pass.
        assertTrue(page.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(shadowOf(page).isTaskMovedToBack());
        // MainActivity keeps its own callback, so only the page's window gets the wrapper.
        assertFalse(main.getWindow().getCallback() instanceof WindowCallbackWrapper);
        assertTrue(page.getWindow().getCallback() instanceof WindowCallbackWrapper);
    }

    @Test
    public void aNewMainActivityGivesWayToTheBackgroundedPage() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        Activity page = driver.start(PAGE, Map.of());
        page.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShanyanLifecycleCallbacks callbacks = ((WanqiaApplication) RuntimeEnvironment.getApplication()).lifecycleTracker;
        // After the back release the tracker holds a reference whose get() returns this exact
        // page.
        assertSame(page, callbacks.preservedActivity.get());
        // The launcher brings the task back with a new MainActivity: it finishes and the page stays.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(again.isFinishing());
        // Once the page is resumed it is no longer held back for.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(page);
        // Resuming the page sets the field itself to null, so the next MainActivity created is
        // allowed to stay.
        assertEquals(null, callbacks.preservedActivity);
        assertFalse(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
    }
}
