/*
 * Tests the preloader on two paths. The first drives the plugin's channel through DartDriver and
 * counts JSON event lines. The second calls the MediaLoaderV2 singleton directly with recording
 * listeners and idles the main looper for callbacks. Clips are zero-filled files in a temporary
 * folder, passed as file URIs. Native info events are simulated by calling a private static onInfo
 * through reflection.
 */
package com.aliyun.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.valvovex.wanqia.DartDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The preloader: tasks added, paused, resumed and cancelled, reported back through MediaLoaderV2's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MediaLoaderV2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns a file URI to a zero-filled file of the given size; a 20_000-byte clip later shows
     * up as the value 20000.
     */
    private String clip(String name, int bytes) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[bytes]);
        return file.toURI().toString();
    }

    /**
     * Reads arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
     * the missing value.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Counts matching lines, not occurrences, so a line holding the text twice counts once.
     */
    private static long count(List<String> lines, String text) {
        return lines.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    public void aTaskIsAddedPausedResumedAndAnotherCancelled() throws Exception {
        String url = clip("a.mp4", 20_000);
        String other = clip("b.mp4", 20_000);
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // Listening on the event channel makes the driver collect preload events into received.
        driver.listen("flutter_aliplayer_event");
        String id = (String) driver.call("flutter_aliplayer", "addPreloadTask", args("url", url));
        // The task is paused before any idling, so nothing is reported until it is resumed.
        driver.call("flutter_aliplayer", "pausePreloadTask", args("taskId", id));
        driver.idle(200);
        assertEquals(0, count(driver.received, "onPreload"));
        driver.call("flutter_aliplayer", "resumePreloadTask", args("taskId", id));
        driver.idle(200);
        // Three BufferedPosition infos arrive, and only one of them carries the full 20000 bytes.
        assertEquals(3, count(driver.received, "\"code\":\"BufferedPosition\""));
        assertEquals(1, count(driver.received, "\"value\":20000"));
        assertEquals(1, count(driver.received, "\"method\":\"onPreloadCompleted\",\"taskId\":\"" + id + "\""));

        String second = (String) driver.call("flutter_aliplayer", "addPreloadTask", args("url", other));
        driver.call("flutter_aliplayer", "cancelPreloadTask", args("taskId", second));
        driver.idle(200);
        assertEquals(1, count(driver.received, "\"method\":\"onPreloadCanceled\",\"taskId\":\"" + second + "\""));
        // The cancelled task added no BufferedPosition lines beyond the first task's three.
        assertEquals(3, count(driver.received, "\"code\":\"BufferedPosition\""));
    }

    /**
     * Records each callback as a string in arrival order, and keeps the latest InfoBean for field
     * checks.
     */
    private static final class Recorder implements OnPreloadListener {
        final List<String> seen = new ArrayList<>();
        InfoBean info;

        @Override
        public void onInfo(InfoBean infoBean) {
            info = infoBean;
            seen.add("info");
        }

        @Override
        public void onCompleted(String vid, String url) {
            seen.add("completed " + vid);
        }

        @Override
        public void onCanceled(String vid, String url) {
            seen.add("canceled " + vid);
        }

        @Override
        public void onError(String vid, String url, ErrorInfo errorInfo) {
            seen.add("error " + vid + " " + errorInfo.getCode());
        }
    }

    private static PreloadTask task(String url) {
        UrlSource source = new UrlSource();
        source.setUri(url);
        return new PreloadTask(source);
    }

    @Test
    public void addingATaskAgainReportsAddedAndLeavesItRunningWhileOtherErrorsCancel() throws Exception {
        MediaLoaderV2 loader = MediaLoaderV2.getInstance();
        String url = clip("c.mp4", 100);
        Recorder first = new Recorder();
        Recorder again = new Recorder();
        String id = loader.addTask(task(url), first);
        // Adding the same URL again returns the same id. The second listener then answers for the
        // task and the first hears nothing.
        assertEquals(id, loader.addTask(task(url), again));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The listener added last answers for the task, which still runs to its end.
        assertEquals(List.of("error " + id + " MEDIALOADER_ERROR_ADDED", "info", "completed " + id), again.seen);
        assertEquals(List.of(), first.seen);

        Recorder missing = new Recorder();
        // A URI to a file that does not exist ends the task with MEDIALOADER_ERROR_UNKNOWN.
        String failed = loader.addTask(task(new File(folder.getRoot(), "none.mp4").toURI().toString()), missing);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of("error " + failed + " MEDIALOADER_ERROR_UNKNOWN"), missing.seen);
        // Cancelling after the error finds no task left: no cancel report.
        loader.cancelTask(failed);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, missing.seen.size());
    }

    @Test
    public void nativeInfoGoesToEveryListenerWithANumericExtraAsValueAndOtherwiseAsMessage() throws Exception {
        MediaLoaderV2 loader = MediaLoaderV2.getInstance();
        Recorder one = new Recorder();
        Recorder two = new Recorder();
        String a = loader.addTask(task(clip("d.mp4", 10)), one);
        String b = loader.addTask(task(clip("e.mp4", 10)), two);
        // Both tasks are paused so they neither complete nor report on their own, leaving only the
        // injected info; the later check shows b did not complete.
        loader.pauseTask(a);
        loader.pauseTask(b);
        // onInfo is a private static method taking a code and an extra string, so it is invoked
        // with a null receiver.
        Method onInfo = MediaLoaderV2.class.getDeclaredMethod("onInfo", int.class, String.class);
        onInfo.setAccessible(true);
        // Code 12345 maps to InfoCode.Unknown, and the non-numeric extra is kept as the message.
        onInfo.invoke(null, 12345, "not a number");
        ShadowLooper.idleMainLooper();
        assertEquals(InfoCode.Unknown, one.info.getCode());
        assertEquals("not a number", one.info.getExtraMsg());
        assertTrue(two.seen.contains("info"));
        // A numeric extra such as "1024" is parsed into the extra value instead.
        onInfo.invoke(null, InfoCode.BufferedPosition.getValue(), "1024");
        ShadowLooper.idleMainLooper();
        assertEquals(InfoCode.BufferedPosition, two.info.getCode());
        assertEquals(1024, two.info.getExtraValue());
        assertFalse(two.seen.contains("completed " + b));
        // Both tasks are cancelled to clear them from the shared singleton; only a's cancel report
        // is checked.
        loader.cancelTask(a);
        loader.cancelTask(b);
        ShadowLooper.idleMainLooper();
        assertTrue(one.seen.contains("canceled " + a));
    }
}
