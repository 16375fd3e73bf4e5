/*
 * Tests face analysis leading to an avatar by calling the analyzer's steps one at a time. An image
 * is encoded to base64 and posted, with licence-style request fields, to a local face service. The
 * service's endpoint is a system property set before and cleared after each test. The reply is
 * parsed, its features are matched against an avatar resource folder, and the chosen items are
 * exported. Calls turns every listener callback into a text line and keeps the last exported
 * avatar JSON, which exported maps by category; portraits and resource folders are built under a
 * TemporaryFolder.
 */
package com.tencent.xmagic.face_attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.tencent.xmagic.XmagicApi;

import faceservice.FaceServiceServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.light.BeautyController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Face analysis to an avatar. Both entry points stop at the licence (the licence stand-in refuses);
 * what follows it is driven through the analyzer's own steps, with the request fields a face-analysis
 * licence would carry written here, against the local face-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAttributeAnalyzerTest {
    /**
     * Opaque ARGB colours for the synthetic portrait's background, face and hair areas.
     */
    private static final int BACKGROUND = 0xFF8FB8E0;
    private static final int SKIN = 0xFFE0AC8C;
    private static final int BLACK_HAIR = 0xFF141414;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FaceServiceServer server;

    @Before
    public void startFaceService() throws IOException {
        server = FaceServiceServer.start(30000);
        // The analyzer finds the service through this property, so it must be set before any
        // request is made.
        System.setProperty("xmagic.face.endpoint", server.endpoint());
    }

    @After
    public void stopFaceService() {
        // The property is cleared even if a test repointed it, as the signing test does, so the
        // next test starts from its own server.
        System.clearProperty("xmagic.face.endpoint");
        server.stop();
    }

    @Test
    public void withoutALicenceBothAnalysesAnswerNoAuth() {
        Calls calls = new Calls();
        // Both entry points get the same listener, so the two identical lines show that each one
        // refused with code 1 and the same message.
        FaceAttributeAnalyzer.analyzeFace(new BeautyController(), portrait(false), calls);
        FaceAttributeAnalyzer.analyzeAvatarFromPath(new BeautyController(), "/photo.jpg", List.of("/res"), true, calls);
        // Refused on the calling thread, before any worker starts.
        assertEquals(List.of("error 1 no auth, please update auth by TELicenseCheck",
                "error 1 no auth, please update auth by TELicenseCheck"), calls.lines);
    }

    @Test
    public void aPhotoFileBecomesAMatchingAvatar() throws Exception {
        // The portrait with sunglasses is written as a JPEG file, so the path-based encoder is the
        // one exercised.
        String photo = photoFile(portrait(true)).getPath();
        String resDir = avatarResources(true).getPath();
        String image = FaceAttributeAnalyzer.photoFileToBase64(photo);
        String reply = FaceAttributeAnalyzer.requestFaceAnalysis(image, requestFields("2099-12-31"));
        Calls calls = new Calls();
        // Two resource paths are given; the single finish line names the first one, followed by
        // the exported avatar JSON.
        FaceAttributeAnalyzer.analyzeAvatar(reply, List.of(resDir, "/unused"), true, calls);

        assertEquals(1, calls.lines.size());
        assertTrue(calls.lines.get(0), calls.lines.get(0).startsWith("finish " + resDir + " "));
        Map<String, String> exported = exported(calls.exported);
        // The default configuration chose long hair and round glasses; the analysed features override them.
        assertEquals("hair_medium", exported.get("hair_style"));
        assertEquals("hair_black", exported.get("hair_color"));
        assertEquals("skin_yellow", exported.get("skin_color"));
        assertEquals("neck_yellow", exported.get("neck_color"));
        assertEquals("glass_sun", exported.get("glass"));
        // Sliders: only the keys the item already has take the feature's value.
        assertEquals("{\"cheek_width\":0.6,\"jaw_length\":0}", exported.get("face_shape_value"));
        // A detected shape leaves the face_type presets out.
        assertFalse(exported.containsKey("face_type"));
    }

    @Test
    public void theImageStepScalesLargeImagesAndRefusesUnusableOnes() throws Exception {
        // A null bitmap gives null rather than throwing.
        assertNull(FaceAttributeAnalyzer.bitmapToBase64(null));

        // A 4000x3000 bitmap is scaled to 1080 wide with its 4:3 ratio kept: 3000 × 1080 / 4000 =
        // 810 high.
        Bitmap large = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        large.eraseColor(SKIN);
        String encoded = FaceAttributeAnalyzer.bitmapToBase64(large);
        byte[] jpeg = Base64.decode(encoded, Base64.DEFAULT);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        assertEquals(1080, bounds.outWidth);
        assertEquals(810, bounds.outHeight);
        // The caller's bitmap is not recycled by encoding, so it stays usable afterwards.
        assertFalse(large.isRecycled());

        // Each unusable path gives null: null, an empty string, a path containing a NUL character,
        // a directory, and a file that does not exist.
        assertNull(FaceAttributeAnalyzer.photoFileToBase64(null));
        assertNull(FaceAttributeAnalyzer.photoFileToBase64(""));
        assertNull(FaceAttributeAnalyzer.photoFileToBase64("bad\0path"));
        assertNull(FaceAttributeAnalyzer.photoFileToBase64(folder.getRoot().getPath()));
        assertNull(FaceAttributeAnalyzer.photoFileToBase64(new File(folder.getRoot(), "missing.jpg").getPath()));
    }

    @Test
    public void theRequestIsSignedOverTheImagePrefixWithoutSendingTheToken() throws Exception {
        // The portrait's base64 runs longer than 256 characters; the signature below takes its
        // first 256, and substring would throw on a shorter string.
        String image = FaceAttributeAnalyzer.bitmapToBase64(portrait(false));
        JSONObject fields = requestFields("2099-12-31");
        assertNotNull(FaceAttributeAnalyzer.requestFaceAnalysis(image, fields));

        JSONObject sent = server.lastRequest();
        // The token only goes into the salt and is never sent; the body carries the image, the app
        // id under appID, and ts.
        assertFalse(sent.has("token"));
        assertEquals(image, sent.getString("imageBase64"));
        assertEquals("wanqia-test", sent.getString("appID"));
        // The salt is the lowercase SHA-256 hex of the token, the first 256 image characters, the
        // nonce, the end date, the app id and ts, joined in that order; ts comes from the sent
        // body because the analyzer sets it when it sends.
        String expected = sha256Hex(fields.getString("token") + image.substring(0, 256) + fields.getString("nonce")
                + fields.getString("endDate") + fields.getString("appId") + sent.getString("ts"));
        assertEquals(expected, sent.getString("salt"));

        // Nothing listening: no reply, which the callers report as a network failure.
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the connection fails and requestFaceAnalysis returns null.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("xmagic.face.endpoint", "http://127.0.0.1:" + closedPort);
        assertNull(FaceAttributeAnalyzer.requestFaceAnalysis(image, fields));
    }

    @Test
    public void refusalsAndMalformedRepliesEndInParseErrors() throws Exception {
        // With no errorCode the reply reports -1 and an empty message. errorCode 0 without data,
        // and a body that is not JSON, both give the JSON-parse message. An empty FaceDetailInfos
        // list gives the face-info message.
        assertEquals("analyze failed, server errCode=-1,errorMessage=", FaceAttributeAnalyzer.parseAnalyzeResponse("{}").second);
        assertEquals("data parse json exception,please try again",
                FaceAttributeAnalyzer.parseAnalyzeResponse("{\"errorCode\":0}").second);
        assertEquals("data parse json exception,please try again",
                FaceAttributeAnalyzer.parseAnalyzeResponse("<html>").second);
        assertEquals("parse face info failed,please try again", FaceAttributeAnalyzer.parseAnalyzeResponse(
                "{\"errorCode\":0,\"data\":{\"Response\":{\"FaceDetailInfos\":[]}}}").second);

        Calls calls = new Calls();
        // A server error reaches the listener as code 40, carrying the server's code and message;
        // the folder /res is never read, or the folder errors below would appear instead.
        FaceAttributeAnalyzer.analyzeAvatar("{\"errorCode\":7,\"errorMessage\":\"busy\"}", List.of("/res"), true, calls);
        assertEquals(List.of("error 40 analyze failed, server errCode=7,errorMessage=busy"), calls.lines);
    }

    @Test
    public void avatarSelectionRules() throws Exception {
        // Nothing detected but the hair, long: no feature matches, so the earlier choice stays; with no
        // shape the face_type presets are exported.
        String reply = reply("{\"Hair\":{\"Length\":{\"Type\":3}}}");
        Calls calls = new Calls();
        // Hair length Type 3 matches neither hair_style feature in the table, which lists only 1
        // and 2, so the defaults' hair_long and glass_round stand.
        FaceAttributeAnalyzer.analyzeAvatar(reply, List.of(avatarResources(true).getPath()), true, calls);
        Map<String, String> exported = exported(calls.exported);
        assertEquals("hair_long", exported.get("hair_style"));
        assertEquals("glass_round", exported.get("glass"));
        assertEquals("face_round", exported.get("face_type"));

        calls = new Calls();
        // A folder without avatar_data.json fails with code 50.
        FaceAttributeAnalyzer.analyzeAvatar(reply, List.of(folder.newFolder("empty").getPath()), true, calls);
        assertEquals(List.of("error 50 avatar source data empty"), calls.lines);

        // The female feature table is missing from this folder.
        calls = new Calls();
        // false asks for female features; the folder has its item data but no female table, so the
        // error is code 60.
        FaceAttributeAnalyzer.analyzeAvatar(reply, List.of(avatarResources(false).getPath()), false, calls);
        assertEquals(List.of("error 60 avatar feature source data empty"), calls.lines);
    }

    /** The fields the analyzer reads from a face-analysis licence; no licence is made or checked here. */
    private static JSONObject requestFields(String endDate) throws Exception {
        return new JSONObject().put("token", "tok-1").put("nonce", "nonce-1").put("endDate", endDate)
                .put("appId", "wanqia-test");
    }

    /**
     * Wraps the attribute JSON in a successful reply with a single face, the shape
     * parseAnalyzeResponse accepts.
     */
    private static String reply(String attributes) {
        return "{\"errorCode\":0,\"data\":{\"Response\":{\"FaceDetailInfos\":[{\"FaceDetailAttributesInfo\":"
                + attributes + "}]}}}";
    }

    /** A 200x240 portrait: a 100x120 skin-coloured face, 40 rows of black hair above it, sunglasses if asked. */
    private static Bitmap portrait(boolean sunglasses) {
        // The face spans x 50 to 150 and y 80 to 200; the hair covers the same columns at y 40 to
        // 80; the sunglasses bar sits inside the face at x 60 to 140, y 118 to 138.
        Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BACKGROUND);
        fill(bitmap, 50, 80, 150, 200, SKIN);
        fill(bitmap, 50, 40, 150, 80, BLACK_HAIR);
        if (sunglasses) {
            fill(bitmap, 60, 118, 140, 138, 0xFF050505);
        }
        return bitmap;
    }

    private static void fill(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        // right and bottom are exclusive, so the face fills 100 × 120 = 12000 pixels with a stride
        // equal to its width.
        int[] pixels = new int[(right - left) * (bottom - top)];
        java.util.Arrays.fill(pixels, color);
        bitmap.setPixels(pixels, 0, right - left, left, top, right - left, bottom - top);
    }

    private File photoFile(Bitmap bitmap) throws IOException {
        // newFile fails if photo.jpg already exists, so each test calls photoFile at most once.
        File file = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** An avatar resource folder: items, the male feature table (and the female one if asked), the defaults. */
    private File avatarResources(boolean withFemaleFeatures) throws IOException {
        File dir = folder.newFolder();
        // Lists the items per category with their default selection marked; the one type 1 item,
        // face_sliders, is a slider whose value maps slider keys to numbers.
        write(new File(dir, "avatar_data.json"), "{"
                + "\"hair_style\":[{\"id\":\"hair_short\",\"type\":0,\"selected\":true},{\"id\":\"hair_medium\",\"type\":0},{\"id\":\"hair_long\",\"type\":0}],"
                + "\"hair_color\":[{\"id\":\"hair_black\",\"type\":0},{\"id\":\"hair_brown\",\"type\":0,\"selected\":true}],"
                + "\"skin_color\":[{\"id\":\"skin_light\",\"type\":0,\"selected\":true},{\"id\":\"skin_yellow\",\"type\":0}],"
                + "\"neck_color\":[{\"id\":\"neck_light\",\"type\":0,\"selected\":true},{\"id\":\"neck_yellow\",\"type\":0}],"
                + "\"glass\":[{\"id\":\"glass_none\",\"type\":0,\"selected\":true},{\"id\":\"glass_round\",\"type\":0},{\"id\":\"glass_sun\",\"type\":0}],"
                + "\"face_shape_value\":[{\"id\":\"face_sliders\",\"type\":1,\"value\":{\"cheek_width\":0.0,\"jaw_length\":0.0}}],"
                + "\"face_type\":[{\"id\":\"face_round\",\"type\":0,\"selected\":true}]}");
        // Maps a feature number to an item id per category, or, for face_shape_value, to slider
        // values. Feature 0 gives cheek_width 0.6 and chin_point 0.9; the item has cheek_width and
        // jaw_length only, so the export is cheek_width 0.6 with jaw_length left at 0, and
        // chin_point dropped.
        String features = "{"
                + "\"hair_style\":[{\"feature\":1,\"id\":\"hair_short\"},{\"feature\":2,\"id\":\"hair_medium\"}],"
                + "\"hair_color\":[{\"feature\":0,\"id\":\"hair_black\"}],"
                + "\"skin_color\":[{\"feature\":0,\"id\":\"skin_yellow\"}],"
                + "\"neck_color\":[{\"feature\":0,\"id\":\"neck_yellow\"}],"
                + "\"glass\":[{\"feature\":0,\"id\":\"glass_none\"},{\"feature\":2,\"id\":\"glass_sun\"}],"
                + "\"face_shape_value\":[{\"feature\":0,\"values\":{\"cheek_width\":0.6,\"chin_point\":0.9}}]}";
        write(new File(dir, "avatar_feature_male.json"), features);
        if (withFemaleFeatures) {
            write(new File(dir, "avatar_feature_female.json"), features);
        }
        // The male defaults select hair_long and glass_round, overriding the selections in
        // avatar_data.json wherever no feature matches.
        write(new File(dir, "default_avatar_custom_config_file_male.json"),
                "[{\"category\":\"hair_style\",\"id\":\"hair_long\",\"type\":0,\"selected\":true},"
                        + "{\"category\":\"glass\",\"id\":\"glass_round\",\"type\":0,\"selected\":true}]");
        return dir;
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Category to the chosen id, or for slider items to their values. */
    private static Map<String, String> exported(String json) throws Exception {
        // A LinkedHashMap keeps the export order; a later item in the same category replaces the
        // earlier value.
        Map<String, String> byCategory = new LinkedHashMap<>();
        JSONArray items = new JSONArray(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Type 1 items are sliders, so their value object is kept in place of the id.
            byCategory.put(item.getString("category"),
                    item.getInt("type") == 1 ? item.getJSONObject("value").toString() : item.getString("id"));
        }
        return byCategory;
    }

    private static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, 64 characters in all for SHA-256.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Implements both listener types, so one object can go to either entry point; each callback
     * appends one line, and the avatar finish also keeps the exported JSON for exported to read.
     */
    private static final class Calls implements XmagicApi.FaceFeatureListener, XmagicApi.FaceAttributeListener {
        final List<String> lines = new ArrayList<>();
        String exported;

        @Override
        public void onError(int errCode, String msg) {
            lines.add("error " + errCode + " " + msg);
        }

        @Override
        public void onFinish(FaceAttributeParser.FaceDetailAttributesInfo faceInfo) {
            lines.add("finish face");
        }

        @Override
        public void onFinish(String matchedResPath, String exportedAvatar) {
            exported = exportedAvatar;
            lines.add("finish " + matchedResPath + " " + exportedAvatar);
        }
    }
}
