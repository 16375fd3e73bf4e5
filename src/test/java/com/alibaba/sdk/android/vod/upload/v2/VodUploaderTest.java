/*
 * Exercises uploadFile against a local OSS server started in setUp, whose endpoint and tracking
 * settings live in system properties that are cleared after each test. The configured token
 * provider records which UploadKind was asked for and then throws. Any upload that reaches the
 * auth step therefore ends there as a failure. The tests check two things: early file failures are
 * delivered only once the main looper runs, and the auth kind is chosen from the file extension
 * and any saved checkpoint.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import listener.UploadResultListener;

import ossserver.OssServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** VodUploader.uploadFile: the early failures and the auth kind it asks for. */
@RunWith(RobolectricTestRunner.class)
public class VodUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A blocking queue lets the test thread wait, with a timeout, for a kind asked for on an
     * upload thread.
     */
    private final LinkedBlockingQueue<UploadKind> kinds = new LinkedBlockingQueue<>();
    private VodUploader uploader;
    private OssServer server;

    @Before
    public void setUp() throws Exception {
        // The tracking GETs go to the local stand-in; the tests read only the auth kinds and errors.
        server = OssServer.start(folder.newFolder("oss").toPath(), 60).pointSettings();
        UploadConfig config = new UploadConfig();
        // The provider records the kind first, so the request is visible even though every fetch
        // fails.
        config.tokenProvider = (kind, size) -> {
            kinds.add(kind);
            throw new IllegalStateException("no auth in this test");
        };
        config.region = "cn-shanghai";
        // Retries are set to zero; the last test expects exactly three failures for its three
        // uploads.
        config.maxRetryCount = 0;
        uploader = new VodUploader(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing both properties stops later tests from pointing at this stopped server.
        System.clearProperty(OssServer.ENDPOINT_SETTING);
        System.clearProperty(OssServer.TRACKING_SETTING);
    }

    private static final class Failures implements UploadResultListener {
        /**
         * The list is synchronized because failures may be added off the test thread while it
         * polls the size.
         */
        final List<UploadErrorInfo> errors = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onFailure(UploadErrorInfo error) {
            errors.add(error);
        }
    }

    @Test
    public void missingAndEmptyFilesFailLaterOnTheMainThread() throws Exception {
        Failures failures = new Failures();
        // The missing file is never created, while newFile makes a zero-byte file for the empty
        // case.
        UploadTask missing = uploader.uploadFile(new File(folder.getRoot(), "none.mp4").getPath(), null, failures);
        UploadTask empty = uploader.uploadFile(folder.newFile("empty.mp4").getPath(), null, failures);
        // Nothing to cancel, and nothing delivered inside uploadFile.
        assertNull(missing.cancelTask);
        assertNull(empty.cancelTask);
        assertTrue(failures.errors.isEmpty());

        // Running the main looper delivers both failures in call order, as indexes 0 and 1.
        ShadowLooper.idleMainLooper();
        assertEquals("UPLOAD.FILE.NOT_FOUND", failures.errors.get(0).code);
        assertEquals("UPLOAD.FILE.EMPTY", failures.errors.get(1).code);
        // Neither file reached the token provider.
        assertTrue(kinds.isEmpty());
    }

    @Test
    public void authKindFollowsExtensionAndSavedCheckpoint() throws Exception {
        Failures failures = new Failures();
        // An upper-case extension still selects the image kind.
        File image = folder.newFile("cover.JPG");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        File video = folder.newFile("clip.mp4");
        Files.write(video.toPath(), new byte[] {4, 5, 6});

        uploader.uploadFile(image.getPath(), null, failures);
        // poll waits up to 5 s and returns null if no kind arrives, which would fail the
        // assertion.
        assertEquals(UploadKind.CREATE_IMAGE, kinds.poll(5, TimeUnit.SECONDS));
        uploader.uploadFile(video.getPath(), null, failures);
        assertEquals(UploadKind.CREATE_VIDEO, kinds.poll(5, TimeUnit.SECONDS));

        // A checkpoint saved under "cp:" + mtime:name:length with a video id makes it a refresh.
        String recordKey = video.lastModified() + ":" + video.getName() + ":" + video.length();
        // commit writes synchronously, so the record exists before the next uploadFile reads it.
        uploader.recordStore.prefs.edit().putString("cp:" + recordKey, "{\"videoId\":\"v-saved\"}").commit();
        uploader.uploadFile(video.getPath(), null, failures);
        assertEquals(UploadKind.REFRESH_VIDEO, kinds.poll(5, TimeUnit.SECONDS));

        // The provider's refusal ends each upload as an auth failure.
        for (int i = 0; i < 500 && failures.errors.size() < 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(3, failures.errors.size());
        assertEquals("UPLOAD.AUTH.FETCH_FAILED", failures.errors.get(2).code);
    }
}
