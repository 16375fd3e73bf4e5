/*
 * Decodes an image ByteBuffer into a Bitmap through the superclass j and then passes it to
 * TopicConverter.convert with options.outputSpec. In mode 0, a null result from the superclass
 * triggers a fallback: the bytes are decoded with BitmapFactory and rotated by
 * options.rotationDegrees. Other modes convert the superclass result directly, with no fallback.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.conversation.callback.TopicConverter;

import com.netease.nimlib.qchat.cache.g_2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.xiaomi.push.N0_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class RotatingBitmapDecoder extends N0_2 {
    public final int mode;

    public RotatingBitmapDecoder(g_2 receiver, int mode) {
        // Passes receiver and the constant 27 to the N0_2 constructor unchanged.
        super(receiver, 27);
        this.mode = mode;
    }

    @Override
    public final Bitmap j(ByteBuffer data, DecodeRequest options) {
        switch (mode) {
            case 0:
                Bitmap result = super.j(data, options);
                if (result == null) {
                    // Copies only the bytes from the current position to the limit. get advances
                    // the position, so rewind then resets it to 0 for later readers.
                    int remaining = data.remaining();
                    byte[] bytes = new byte[remaining];
                    data.get(bytes);
                    ((Buffer) data).rewind();
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    // Forces 32-bit ARGB output for the fallback decode.
                    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, remaining, decodeOptions);
                    // A null bitmap, meaning the fallback decode failed, skips rotation and
                    // reaches convert as null.
                    if (bitmap != null && options.rotationDegrees != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(options.rotationDegrees);
                        // The filtered copy takes the rotated bounds. For example, 90 degrees on a
                        // 400x300 bitmap yields 300x400. The source is recycled afterwards because
                        // only the rotated copy is used.
                        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        result = TopicConverter.convert(options.outputSpec, rotated);
                    } else {
                        result = TopicConverter.convert(options.outputSpec, bitmap);
                    }
                }
                return result;
            default:
                return TopicConverter.convert(options.outputSpec, super.j(data, options));
        }
    }
}
