/*
 * Drives the notice image saver channel against a local HttpServer on the loopback address that
 * serves a generated PNG, a plain-text body or a 404. The success test checks the MediaStore row's
 * MIME type, folder, file name and stored bytes. The refusal test checks that bad input yields
 * false, that nothing is written to the gallery, and that an unhandled method answers null.
 */
package com.valvovex.wanqia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** foundation/notice_image_saver: saveNetworkImage downloads an image and saves it to the gallery (MediaStore). */
@RunWith(RobolectricTestRunner.class)
public class NoticeImageSaverTest {
    private static final String CHANNEL = "foundation/notice_image_saver";
    private HttpServer server;
    /**
     * Built from the port actually bound, because the server asks for port 0 and the system
     * chooses a free one.
     */
    private String base;
    /**
     * Real PNG bytes, so the saver's decoder sees a valid image, and the success test can compare
     * the stored file against them.
     */
    private byte[] png;

    @Before
    public void serve() throws Exception {
        // Undecodable bytes get no bounds (-1), as on a device; Robolectric's default is to make up 100x100.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // A 4x3 bitmap filled red and compressed losslessly gives a small, decodable image.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only /notice.png gets the image; every other path, including /missing.png, gets a
            // text body that cannot be decoded.
            byte[] body = path.equals("/notice.png") ? png : "not an image".getBytes(StandardCharsets.UTF_8);
            // /missing.png answers 404 and every other path 200, with the length fixed in advance
            // from the body.
            exchange.sendResponseHeaders(path.equals("/missing.png") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Stops at once without waiting for open exchanges, so each test gets a fresh server on a
        // new port.
        server.stop(0);
    }

    private static int imageCount() {
        // Counts every row in the external images table, so any insert by any call shows up.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void savesTheServedImageToTheGallery() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // The surrounding spaces are trimmed before download; the call answers true only after the
        // image is saved.
        assertEquals(true, driver.call(CHANNEL, "saveNetworkImage", Map.of("url", " " + base + "/notice.png ")));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            // A single save inserts exactly one gallery row.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The type is the decoder's, image/jpeg when it names none (Robolectric's legacy decoder names none).
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(png, 0, png.length, bounds);
            String mime = bounds.outMimeType != null ? bounds.outMimeType : "image/jpeg";
            assertEquals(mime, cursor.getString(1));
            // startsWith allows a trailing separator after the folder name.
            assertTrue(cursor.getString(2).startsWith("Pictures/Wanqia"));
            // The extension follows the recorded MIME type: .png for image/png, otherwise .jpg.
            assertTrue(cursor.getString(3).endsWith(mime.equals("image/png") ? ".png" : ".jpg"));
            Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            try (InputStream in = resolver.openInputStream(item)) {
                // The stored file holds the downloaded bytes unchanged, not a re-encoded bitmap.
                assertArrayEquals(png, in.readAllBytes());
            }
        }
    }

    @Test
    public void answersFalseWithoutAnImage() {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        // A blank url is refused before any download.
        assertEquals(false, driver.call(CHANNEL, "saveNetworkImage", Map.of("url", "  ")));
        // A missing url key is refused like a blank one.
        assertEquals(false, driver.call(CHANNEL, "saveNetworkImage", Map.of()));
        // A 200 response whose body does not decode is refused, which relies on the invalid-image
        // setting made in serve.
        assertEquals(false, driver.call(CHANNEL, "saveNetworkImage", Map.of("url", base + "/notice.txt")));
        assertEquals(false, driver.call(CHANNEL, "saveNetworkImage", Map.of("url", base + "/missing.png")));
        // None of the refused calls left a row behind.
        assertEquals(0, imageCount());
        // A method name the channel does not handle answers null, even with a valid url.
        assertEquals(null, driver.call(CHANNEL, "saveImage", Map.of("url", base + "/notice.png")));
    }
}
