/*
 * Configures an Android ImageDecoder when an image header has been read. It sets an sRGB target
 * colour space, applies DecoderConfigurer, and then passes the header's width and height to
 * FlutterJNI.b along with receiver.b.
 */
package app.image;

import app.decoding.DecoderConfigurer;
import app.graphics.ColorSpaceHolder;

import android.graphics.ImageDecoder;
import android.util.Size;

import com.netease.nimlib.qchat.cache.g_2;
import com.xiaomi.push.N0_2;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final N0_2 target;

    public HeaderDecodedListener(N0_2 target) {
        this.target = target;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // Set before DecoderConfigurer.configure runs, so that configuration can still override
        // it.
        decoder.setTargetColorSpace(ColorSpaceHolder.srgbColorSpace());
        DecoderConfigurer.configure(decoder);
        g_2 receiver = (g_2) target.b;
        // When target.b is null, the decoder is still configured but no size is passed on.
        if (receiver != null) {
            Size size = info.getSize();
            int width = size.getWidth();
            int height = size.getHeight();
            FlutterJNI.b(receiver.b, width, height);
        }
    }
}
