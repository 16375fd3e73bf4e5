package com.netease.htprotect.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The startup tasks store what they collect and release the latch init waits on. */
@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
    @Test
    public void bothTasksReleaseTheLatchAndAFailedFileCollectionStillDoes() throws Exception {
        assertEquals(true, StartupState.collect(RuntimeEnvironment.getApplication(), 3000));
        assertEquals("com.valvovex.wanqia", StartupState.getInfo().get("package"));
        assertEquals(4, StartupState.getFileInfo().size());

        // No context: both collections throw, and only SafeStartupTask releases its share of the
        // latch, so the bounded wait gives up with nothing collected.
        assertEquals(false, StartupState.collect(null, 500));
        assertEquals(1, StartupState.getLatch().getCount());
        assertNull(StartupState.getInfo());
        assertNull(StartupState.getFileInfo());
    }
}
