/*
 * Checks two image decoding paths. FlutterJNI.decodeImage decodes a PNG buffer and records the
 * image's width and height in imageHeaders under the id passed with the call.
 * RotatingBitmapDecoder returns a bitmap in the config that a DecodeRequest asks for. The png
 * helper makes real PNG bytes, so both decoders work on valid encoded input.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.netease.nimlib.qchat.cache.g_2;

import io.flutter.embedding.engine.FlutterJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Images Dart decodes: the engine's generator hears the size first, then gets the bitmap. */
@RunWith(RobolectricTestRunner.class)
public class ImageDecodingTest {
    /**
     * Encodes a solid red ARGB_8888 bitmap of the given size as PNG. PNG is lossless, so the
     * quality value of 100 does not change the output.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void theEngineDecodesAnImageAndLearnsItsSize() {
        Bitmap bitmap = FlutterJNI.decodeImage(ByteBuffer.wrap(png(40, 30)), 7001L);
        assertNotNull(bitmap);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        // The entry is keyed by the id given to decodeImage, 7001, and holds {width, height}: {40,
        // 30} for this image.
        assertArrayEquals(new int[] {40, 30}, FlutterJNI.imageHeaders.get(7001L));
    }

    @Test
    public void theConvertingDecoderAppliesTheWantedConfig() {
        RotatingBitmapDecoder decoder = new RotatingBitmapDecoder(new g_2(7003L), 1);
        // The request asks for RGB_565. The result having that config while keeping the source
        // width of 8 shows that the wanted config was applied.
        Bitmap bitmap = decoder.j(ByteBuffer.wrap(png(8, 6)), new DecodeRequest(0, Bitmap.Config.RGB_565));
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
        assertEquals(8, bitmap.getWidth());
    }
}
