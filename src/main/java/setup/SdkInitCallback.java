/*
 * Decodes a URI through the content resolver into a Bitmap downsampled toward the requested size,
 * for the Qiyu SDK's synchronous and listener-based image loads. The stream is opened twice: a
 * bounds-only pass reads the dimensions, then the real decode uses a power-of-two sample size. The
 * synchronous load returns null on any failure; the listener-based one reports failures to a
 * non-null listener and hands a decoded bitmap to an ImageLoadTarget.
 */
package setup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.io.InputStream;

import qiyu.plugin.ImageLoadTarget;

/** The image loader handed to the Qiyu SDK: decodes content, file and resource URIs at the requested size. */
public final class SdkInitCallback implements UnicornImageLoader {
    public final Context context;

    public SdkInitCallback(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            return decode(uri, width, height);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        Bitmap bitmap;
        try {
            bitmap = decode(uri, width, height);
        } catch (Exception e) {
            if (listener != null) {
                listener.onLoadFailed(e);
            }
            return;
        }
        // decodeStream returns null rather than throwing for data it cannot decode.
        if (bitmap == null) {
            if (listener != null) {
                listener.onLoadFailed(new IllegalArgumentException("cannot decode " + uri));
            }
            return;
        }
        new ImageLoadTarget(listener).onResourceReady(bitmap);
    }

    private Bitmap decode(String uri, int width, int height) throws Exception {
        Uri parsed = Uri.parse(uri);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(parsed)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Halves the size while both sides stay at least as large as asked.
        int sample = 1;
        // For example, a 4000x3000 image asked at 800x600 gets sample 2 (2000x1500), then 4
        // (1000x750), then stops because 8 would give 500x375; a zero or negative size keeps
        // sample 1.
        while (width > 0 && height > 0 && bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(parsed)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
