/*
 * Builds an activity under Robolectric, asks the shared provider for its window insets, and checks
 * that the returned wrapper carries insets while its view field stays null.
 */
package app.window;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import app.view.WindowInsetsWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** androidx.window's insets of the current window metrics. */
@RunWith(RobolectricTestRunner.class)
public class WindowInsetsProviderTest {
    @Test
    public void insetsComeFromTheCurrentWindowMetrics() {
        // setup() takes the activity through create, start and resume, so it has a window whose
        // metrics the provider can read.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowInsetsWrapper insets = WindowInsetsProvider.INSTANCE.getWindowInsets2(activity);
        assertNotNull(insets.insets);
        assertNull(insets.view);
    }
}
