/*
 * Passes an image loaded through imaging.ImageTarget on to the SDK's ImageLoaderListener as a
 * Bitmap; clearing the load does nothing.
 */
package qiyu.plugin;

import imaging.ImageTarget;

import android.graphics.Bitmap;

import com.qiyukf.unicorn.api.ImageLoaderListener;

public final class ImageLoadTarget extends ImageTarget {
    public final ImageLoaderListener listener;

    public ImageLoadTarget(ImageLoaderListener listener) {
        super();
        this.listener = listener;
    }

    @Override // imaging.ImageTarget
    public final void onLoadCleared() {
    }

    @Override // imaging.ImageTarget
    public final void onResourceReady(Object resource) {
        // The resource is cast without a check, so anything other than a Bitmap ends in a
        // ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        ImageLoaderListener imageLoaderListener = this.listener;
        if (imageLoaderListener != null) {
            imageLoaderListener.onLoadComplete(bitmap);
        }
    }
}
