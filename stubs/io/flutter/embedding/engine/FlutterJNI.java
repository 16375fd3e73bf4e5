// Stand-in for the Flutter engine's FlutterJNI: the image decoding entry and its native header callback.
package io.flutter.embedding.engine;

import android.graphics.Bitmap;

import app.image.DecodeRequest;
import app.image.RotatingBitmapDecoder;

import com.netease.nimlib.qchat.cache.g_2;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

public final class FlutterJNI {
    /** What the native image generators were told: address to {width, height}. */
    public static final ConcurrentHashMap<Long, int[]> imageHeaders = new ConcurrentHashMap<>();

    /** Called by the engine for an image Dart decodes; null when the bytes are no image. */
    public static Bitmap decodeImage(ByteBuffer buffer, long imageGeneratorAddress) {
        return new RotatingBitmapDecoder(new g_2(imageGeneratorAddress), 0).j(buffer, new DecodeRequest(0, null));
    }

    /** nativeImageHeaderCallback: the generator learns the image's size before the pixels come. */
    public static void b(long imageGeneratorAddress, int width, int height) {
        imageHeaders.put(imageGeneratorAddress, new int[] {width, height});
    }
}
