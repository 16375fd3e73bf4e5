/*
 * Robolectric tests of the "wanqia/video_vod_upload" method channel, run against a local OSS
 * server that stores objects in a temporary folder and records tracking events. Each test launches
 * the app through DartDriver, builds upload arguments whose session JSON carries a video id with a
 * Base64-encoded address and auth, and calls the channel as Dart would. They check a
 * single-request upload and a two-part upload byte for byte, the error codes for a missing file,
 * an unparsable session and an undecodable address, that a held upload makes a second call busy
 * and its own reply cancelled, and that inspect answers a duration and a cover file. setUp and
 * stopServer pair up so every test gets a fresh server and leaves no endpoint or tracking property
 * behind.
 */
package app.norriren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Base64;

import com.valvovex.wanqia.DartDriver;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import ossserver.OssServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** "wanqia/video_vod_upload": uploads through the VOD SDK to the local OSS stand-in, inspects and cancels. */
@RunWith(RobolectricTestRunner.class)
public class VodUploadTest {
    private static final String CHANNEL = "wanqia/video_vod_upload";
    private static final String BUCKET = "outin-wanqia";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private OssServer server;
    private DartDriver driver;

    @Before
    public void setUp() throws Exception {
        // The server is rooted in a fresh folder under the TemporaryFolder rule, so objects from
        // one test are gone in the next.
        server = OssServer.start(folder.newFolder("oss").toPath(), 120).pointSettings();
        driver = new DartDriver(line -> { });
        driver.launch();
    }

    @After
    public void stopServer() {
        server.stop();
        // Both system properties are cleared after each test so that no later code reads the
        // settings of a stopped server.
        System.clearProperty(OssServer.ENDPOINT_SETTING);
        System.clearProperty(OssServer.TRACKING_SETTING);
    }

    private static String base64(JSONObject json) {
        // NO_WRAP keeps the Base64 on one line without a trailing newline, so it goes into the
        // session JSON as a single string value.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The upload auth as the VOD server gives it to Dart (PascalCase, Base64 address and auth). */
    private static String session(String videoId, String objectKey) throws Exception {
        // Bucket and FileName decide where the object is stored; the tests read it back with
        // server.object(BUCKET, objectKey).
        JSONObject address = new JSONObject().put("Endpoint", "https://oss-cn-shanghai.aliyuncs.com")
                .put("Bucket", BUCKET).put("FileName", objectKey);
        JSONObject auth = new JSONObject().put("AccessKeyId", "STS.test").put("AccessKeySecret", "secret")
                .put("SecurityToken", "token").put("Expiration", "2030-01-01T00:00:00Z");
        // VideoId stays plain text while address and auth are Base64 strings; a session with only
        // VideoId is the unparsable case in missingFileAndBadAuthAnswerTheirErrors.
        return new JSONObject().put("VideoId", videoId).put("UploadAddress", base64(address))
                .put("UploadAuth", base64(auth)).toString();
    }

    private File video(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the content repeatable: the same size always yields
        // the same bytes, so a failing comparison can be reproduced.
        new Random(size).nextBytes(bytes);
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Arguments in the shape Dart sends them: a flow id, the local video path, the aliyun
     * provider, the session JSON string and a description.
     */
    private static Map<String, Object> upload(String flowId, String path, String session) {
        Map<String, Object> args = new HashMap<>();
        args.put("flowId", flowId);
        args.put("videoPath", path);
        args.put("provider", "aliyun");
        args.put("session", session);
        args.put("description", "clip");
        return args;
    }

    private boolean tracked(String eventName) {
        // Each event is a map whose "en" entry names it; comparing from the literal side stays
        // false for events that lack the entry.
        return server.events().stream().anyMatch(event -> eventName.equals(event.get("en")));
    }

    /**
     * Polls up to 500 times, idling the driver and sleeping 10 ms on each pass, then returns
     * quietly on timeout; callers assert the condition afterwards.
     */
    private void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            driver.idle(10);
            Thread.sleep(10);
        }
    }

    @Test
    public void uploadsSmallFileInOnePutAndLargeFileInParts() throws Exception {
        File small = video("small.mp4", 20_000);
        // 20,000 bytes goes up in one request, while 1,300,000 bytes is uploaded in parts; the
        // upload_started event below reports parts_total=2 for it.
        File large = video("large.mp4", 1_300_000);

        // A null reply means success, and the stored object is compared right after, so the call
        // answers only once the upload is complete.
        assertNull(driver.call(CHANNEL, "uploadWithAuthorization", upload("flow-1", small.getPath(), session("v1", "sv/1/small.mp4"))));
        assertNull(driver.call(CHANNEL, "uploadWithAuthorization", upload("flow-2", large.getPath(), session("v2", "sv/2/large.mp4"))));

        assertArrayEquals(Files.readAllBytes(small.toPath()), server.object(BUCKET, "sv/1/small.mp4"));
        assertArrayEquals(Files.readAllBytes(large.toPath()), server.object(BUCKET, "sv/2/large.mp4"));
        // Tracking events can arrive after the replies, so the test waits until both
        // upload_succeed events are recorded.
        idleUntil(() -> server.events().stream().filter(event -> "upload_succeed".equals(event.get("en"))).count() == 2);
        assertTrue(server.events().stream().anyMatch(event -> "upload_started".equals(event.get("en"))
                && event.get("args").contains("parts_total=2")));
    }

    @Test
    public void missingFileAndBadAuthAnswerTheirErrors() throws Exception {
        FlutterException missing = (FlutterException) driver.call(CHANNEL, "uploadWithAuthorization",
                upload("flow-3", new File(folder.getRoot(), "gone.mp4").getPath(), session("v3", "sv/3/gone.mp4")));
        assertEquals("INVALID_ARGUMENTS", missing.code);

        File small = video("clip.mp4", 1_000);
        FlutterException unparsable = (FlutterException) driver.call(CHANNEL, "uploadWithAuthorization",
                upload("flow-4", small.getPath(), "{\"VideoId\":\"v4\"}"));
        assertEquals("UPLOAD_AUTH_INVALID", unparsable.code);

        // The session names all three parts, but the address is not Base64 JSON: the SDK's auth fails.
        String badAddress = new JSONObject(session("v5", "sv/5/clip.mp4")).put("UploadAddress", "not-json").toString();
        FlutterException authFailed = (FlutterException) driver.call(CHANNEL, "uploadWithAuthorization",
                upload("flow-5", small.getPath(), badAddress));
        assertEquals("UPLOAD_FAILED", authFailed.code);
        // details carries the SDK's own error code, while code stays the channel's general
        // UPLOAD_FAILED.
        assertEquals("UPLOAD.AUTH.INVALID", authFailed.details);
        // The failure's tracking is recorded after the reply, so the test waits for upload_failed
        // and then expects auth_fail as well.
        idleUntil(() -> tracked("upload_failed"));
        assertTrue(tracked("auth_fail"));
        assertTrue(tracked("upload_failed"));
    }

    @Test
    public void cancelStopsTheRunningUpload() throws Exception {
        File large = video("held.mp4", 300_000);
        // While held, the server keeps incoming requests open until resume, so the first upload
        // stays running.
        server.hold();
        Object[] reply = {null};
        // Sent straight to the executor instead of through driver.call so the test keeps going;
        // the reply buffer lands in reply[0] when it comes.
        driver.executor.handleMessageFromDart(CHANNEL, StandardMethodCodec.INSTANCE.encodeMethodCall(
                new MethodCall("uploadWithAuthorization", upload("flow-6", large.getPath(), session("v6", "sv/6/held.mp4")))),
                buffer -> reply[0] = buffer);
        idleUntil(() -> server.held() > 0);
        assertTrue("the upload reached OSS", server.held() > 0);

        // A second upload while one is running is refused with UPLOAD_BUSY, even with a different
        // flow id and object key.
        FlutterException busy = (FlutterException) driver.call(CHANNEL, "uploadWithAuthorization",
                upload("flow-7", large.getPath(), session("v7", "sv/7/held.mp4")));
        assertEquals("UPLOAD_BUSY", busy.code);

        // Cancel answers null, and by then the first call must already have replied with an error
        // envelope.
        assertNull(driver.call(CHANNEL, "cancel", null));
        FlutterException cancelled = null;
        try {
            // decodeEnvelope throws for an error envelope; if it returned normally, cancelled
            // would stay null and the next line would throw.
            StandardMethodCodec.INSTANCE.decodeEnvelope((ByteBuffer) reply[0]);
        } catch (FlutterException e) {
            cancelled = e;
        }
        assertEquals("UPLOAD_CANCELLED", cancelled.code);

        // After resume the held requests go on, yet no success may be tracked and no object may be
        // stored for the cancelled key.
        server.resume();
        idleUntil(() -> tracked("upload_cancel"));
        assertTrue(tracked("upload_cancel"));
        assertFalse(tracked("upload_succeed"));
        assertNull(server.object(BUCKET, "sv/6/held.mp4"));
    }

    @Test
    public void inspectAnswersCoverAndDuration() throws Exception {
        File clip = video("inspect.mp4", 4_000);
        // The retriever's metadata is keyed by path: duration "12345" and a 32×18 frame at time
        // 100_000, so durationMs must come back as 12345.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12345");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 100_000L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));

        Map<?, ?> answer = (Map<?, ?>) driver.call(CHANNEL, "inspect", Map.of("videoPath", clip.getPath()));
        assertEquals(12345L, ((Number) answer.get("durationMs")).longValue());
        File cover = new File((String) answer.get("coverPath"));
        // The cover is written to a new file with the video_publish_cover_ prefix and must not be
        // empty.
        assertTrue(cover.getName().startsWith("video_publish_cover_"));
        assertTrue(cover.length() > 0);

        // Without a frame the inspection fails with the cover message.
        FlutterException noFrame = (FlutterException) driver.call(CHANNEL, "inspect", Map.of("videoPath", video("blank.mp4", 10).getPath()));
        assertEquals("INSPECT_FAILED", noFrame.code);
        assertEquals("\u65e0\u6cd5\u63d0\u53d6\u89c6\u9891\u5c01\u9762", noFrame.getMessage());
    }
}
